package ru.lanterix.kkm.ui.app

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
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
