package com.velreren.qyui.res

/**
 * A resource to get (a theme, ...): its id, the version wanted, where it is downloaded from, how
 * its bytes are read, and what stands in when it can't be had.
 */
class Res<V>(val id: String) : Cloneable {
    var url: String? = null
    /**
     * Starts at MIN_VERSION, below every real version, until a wanted version is set.
     */
    var resVersion: ResVersion = ResVersion.MIN_VERSION

    /** The server may answer with only what changed since [localCurrentVersion]. */
    var isOpenIncrement: Boolean? = null
    var localCurrentVersion: String? = null

    var resRequest: IResRequest<V>? = null
    var mFallback: ResFallback? = null
    var cacheResLoader: IResLoader? = null
    var resParser: IResParser<V>? = null

    /**
     * Shallow copy: the request, loader, parser and fallback stay shared with the original.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun clone(): Res<V> = super.clone() as Res<V>

    override fun toString(): String = "Res(id=$id, version=$resVersion, url=$url)"
}
