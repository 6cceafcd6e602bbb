package ru.lanterix.kkm.desktop.service

import ru.lanterix.kkm.domain.model.KKMServerStatus

/**
 * При наличии фатальной ошибки отдаём [KKMServerStatus.Misconfigured] с этой ошибкой,
 * без неё статус не перезаписываем.
 */
internal fun misconfiguredOnFatal(current: KKMServerStatus, fatal: Throwable?):
    KKMServerStatus = if (fatal != null) KKMServerStatus.Misconfigured(fatal) else current
