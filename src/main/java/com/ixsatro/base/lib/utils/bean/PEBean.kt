/*
 * Empty marker interface; implementers take on no members.
 */
package com.ixsatro.base.lib.utils.bean

interface PEBean
