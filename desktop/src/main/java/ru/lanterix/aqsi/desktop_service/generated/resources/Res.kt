package ru.lanterix.aqsi.desktop_service.generated.resources

/**
 * Resources of the desktop program itself; it has none of its own, so the collectors are empty.
 */
internal object Res
