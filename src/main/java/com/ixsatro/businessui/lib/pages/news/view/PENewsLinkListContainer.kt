/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.ixsatro.businessui.lib.pages.news.view

class PENewsLinkListContainer
