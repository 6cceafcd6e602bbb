/*
 * Element and node that fill an area with a background colour and fade a ripple colour over it as
 * a source reports interactions. Compose compares the data-class element between recompositions:
 * create builds the node once, and update hands it each changed element. The node collects the
 * interaction flow in its own coroutine scope and animates an alpha from 0 to 1 that draw reads.
 */
package ru.lanterix.kkm.ui.modifier

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.reflect.KClass
import kotlin.time.Duration

/**
 * Draws the background and, while one of [interactions] is active, covers it with the ripple
 * colour. An interaction listed in [delayedInteractions] ends the ripple only after
 * [delayedAnimation].
 */
internal data class BackgroundRippleElement(
    val backgroundColor: Color,
    val interactionSource: InteractionSource,
    val interactions: List<KClass<out Interaction>>,
    val rippleColor: Color,
    val delayedInteractions: List<KClass<out Interaction>>,
    val delayedAnimation: Duration,
) : ModifierNodeElement<BackgroundRippleNode>() {
    override fun create() = BackgroundRippleNode(this)

    override fun update(node: BackgroundRippleNode) = node.update(this)
}

internal class BackgroundRippleNode(private var element: BackgroundRippleElement) : DrawModifierNode, Modifier.Node() {
    private val ripple = Animatable(0f)
    private var collectJob: Job? = null

    override fun onAttach() = collect()

    fun update(newElement: BackgroundRippleElement) {
        // Only a new source restarts collection, which keeps any running fade. The lists, colours
        // and delay are read from element on each event and each draw, so replacing element and
        // redrawing is enough.
        val sourceChanged = newElement.interactionSource != element.interactionSource
        element = newElement
        if (sourceChanged && isAttached) collect()
        invalidateDraw()
    }

    private fun collect() {
        // Cancelling first leaves one collector per node, and the job runs in the node's
        // coroutineScope, which is cancelled on detach.
        collectJob?.cancel()
        collectJob = coroutineScope.launch {
            var animation: Job? = null
            element.interactionSource.interactions.collect { interaction ->
                val shown = interaction::class in element.interactions
                val delayed = interaction::class in element.delayedInteractions
                // Cancelling the pending animation lets the latest event decide the target. For
                // example, with a press class in interactions and its release class in
                // delayedInteractions, a press fades in over 150 ms, and a release waits
                // delayedAnimation and then fades out.
                animation?.cancel()
                animation = launch {
                    if (delayed) delay(element.delayedAnimation)
                    ripple.animateTo(if (shown) 1f else 0f, tween(RIPPLE_MILLIS))
                }
            }
        }
    }

    /**
     * Reading ripple.value here makes the node redraw while the fade runs.
     */
    override fun ContentDrawScope.draw() {
        drawRect(element.backgroundColor)
        drawRect(element.rippleColor, alpha = ripple.value)
        drawContent()
    }

    private companion object {
        const val RIPPLE_MILLIS = 150
    }
}
