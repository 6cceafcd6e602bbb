package ru.lanterix.kkm.ui.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.lanterix.kkm.domain.model.DriverState
import ru.lanterix.kkm.ui.app.model.OverlayScreen

internal class AppViewModelOverlayFlow(
    private val flow: Flow<Any?>,
    private val model: AppViewModel
) : Flow<OverlayScreen> {
    /**
     * Every collection subscribes to the source again, with a new collector tied to the same
     * model.
     */
    override suspend fun collect(collector: FlowCollector<OverlayScreen>) {
        flow.collect(AppViewModelOverlayCollector(collector, model))
    }
}

/**
 * Hands on the overlay of each driver state that has one; a state without an overlay is skipped.
 */
internal class AppViewModelOverlayCollector(
    private val collector: FlowCollector<OverlayScreen>,
    private val model: AppViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        model.overlayOf(value as? DriverState)?.let { collector.emit(it) }
    }
}
