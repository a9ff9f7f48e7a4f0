package org.cyrivio;

/**
 * A package-private class that declares no members.
 */
class Empty {}
