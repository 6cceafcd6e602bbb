/*
 * Builds name-keyed lookup tables of this module's resources, one per resource kind, and exposes
 * them as read-only properties on Res. Each table is a lazy singleton filled by a collector
 * function on first read. Building the drawable and font tables therefore reads every matching Res
 * property once. The string-array and plural tables stay empty.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package ru.lanterix.kkm.ui

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Keys are bare names such as "alert", not the "drawable:"-prefixed ids. A later put with the same
 * key would replace the earlier entry.
 */
private val allDrawableResourcesMap: Map<String, DrawableResource> by lazy {
    mutableMapOf<String, DrawableResource>().apply {
        _collectCommonMainDrawable0Resources(this)
        
    }
}

private val allStringResourcesMap: Map<String, StringResource> by lazy {
    mutableMapOf<String, StringResource>().apply {
        _collectCommonMainString0Resources(this)
        
    }
}

private val allStringArrayResourcesMap: Map<String, StringArrayResource> by lazy {
    mutableMapOf<String, StringArrayResource>().apply {
        
    }
}

private val allPluralStringResourcesMap: Map<String, PluralStringResource> by lazy {
    mutableMapOf<String, PluralStringResource>().apply {
        
    }
}

private val allFontResourcesMap: Map<String, FontResource> by lazy {
    mutableMapOf<String, FontResource>().apply {
        _collectCommonMainFont0Resources(this)
        
    }
}

public val Res.allDrawableResources: Map<String, DrawableResource>
    get() = allDrawableResourcesMap

public val Res.allStringResources: Map<String, StringResource>
    get() = allStringResourcesMap

public val Res.allStringArrayResources: Map<String, StringArrayResource>
    get() = allStringArrayResourcesMap

public val Res.allPluralStringResources: Map<String, PluralStringResource>
    get() = allPluralStringResourcesMap

public val Res.allFontResources: Map<String, FontResource>
    get() = allFontResourcesMap
