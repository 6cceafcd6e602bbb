package ru.lanterix.kkm.ui.modifier

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import ru.lanterix.kkm.ui.color.rippleColor
import kotlin.reflect.KClass
import kotlin.time.Duration

/**
 * Эффект пульсации над фоном
 * @param backgroundColor Цвет фона
 * @param interactionSource Чтобы сохранить в памяти объект
 * @param interactions Список событий, которые отвечают за пульсацию. По умолчанию только нажатие
 * @param rippleColor Цвет пульсации. По умолчанию расчитывается на основе фона
 * @param delayedInteractions События, которые должны быть на экране дольше чем [delayedRipple]. Список событий, которые отвечают за пульсацию. По умолчанию нет
 * @param delayedRipple Время дожидания при событиях [delayedInteractions]. По умолчанию 0
 * @param onClick Обработчик нажатия
 * @see backgroundRippleEffect
 */
fun Modifier.clickableWithBackgroundRippleEffect(
    backgroundColor: Color,
    interactionSource: MutableInteractionSource? = null,
    interactions: List<KClass<out Interaction>>? = null,
    rippleColor: Color? = null,
    delayedInteractions: List<KClass<out Interaction>> = emptyList(),
    delayedRipple: Duration = Duration.ZERO,
    onClick: () -> Unit
): Modifier = composed {
    // Each fallback is remembered inside composed, so it stays the same object across
    // recompositions of this element when no argument is given; the ripple colour follows the
    // background.
    val currentRippleColor = rippleColor ?: remember(backgroundColor) { backgroundColor.rippleColor() }
    // The same source goes to both the ripple and clickable, so the ripple reacts to the presses
    // that clickable emits.
    val currentInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    // With no list given, only a press starts the ripple.
    val currentInteractions = interactions ?: remember {
        listOf(
            PressInteraction.Press::class
        )
    }

    // The indication is null because the background ripple element is the only visual feedback; a
    // default indication would draw a second effect.
    backgroundRippleEffect(
        backgroundColor = backgroundColor,
        interactionSource = currentInteractionSource,
        interactions = currentInteractions,
        rippleColor = currentRippleColor,
        delayedInteractions = delayedInteractions,
        delayedRipple = delayedRipple
    ).clickable(
        interactionSource = currentInteractionSource,
        indication = null,
        onClick = onClick
    )
}

/**
 * Эффект пульсации над фоном
 * @param backgroundColor Цвет фона
 * @param interactionSource  Интерфейс для получения взаимодействий
 * @param interactions Список событий, которые отвечают за пульсацию
 * @param rippleColor Цвет пульсации
 * @param delayedInteractions События, которые должны быть на экране дольше чем [delayedRipple]
 * @param delayedRipple Время дожидания при событиях [delayedInteractions]
 */
fun Modifier.backgroundRippleEffect(
    backgroundColor: Color,
    interactionSource: InteractionSource,
    interactions: List<KClass<out Interaction>>,
    rippleColor: Color,
    delayedInteractions: List<KClass<out Interaction>>,
    delayedRipple: Duration
): Modifier {
    // The ripple element comes before clickable in the chain, so it draws under whatever the later
    // modifiers add.
    return then(
        BackgroundRippleElement(
            backgroundColor = backgroundColor,
            interactionSource = interactionSource,
            interactions = interactions,
            rippleColor = rippleColor,
            delayedInteractions = delayedInteractions,
            delayedAnimation = delayedRipple
        )
    )
}
