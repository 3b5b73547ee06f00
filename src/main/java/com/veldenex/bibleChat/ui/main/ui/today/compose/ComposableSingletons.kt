/*
 * Holds prebuilt composable lambdas for lazy-list items and a button. Each one is wrapped once by
 * composableLambdaInstance and stored in a field, so every use shares the same instance instead of
 * building a new lambda. The list-item lambdas take a LazyItemScope receiver, the button label
 * takes a RowScope receiver, and lambda_6 passes lambda_5 to its Button as content.
 */
package com.veldenex.bibleChat.ui.main.ui.today.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.ui.base.compose.text.TextH3

object `ComposableSingletons$TodayScreenKt` {

    /**
     * Wraps a block held in a separate INSTANCE singleton; lambda_2 and lambda_3 follow the same
     * pattern, with lambda_3 taking no list receiver.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        1426621907,
        false,
        `ComposableSingletons$TodayScreenKt$1`.INSTANCE
    ) as @Composable LazyItemScope.() -> Unit

    internal val lambda_2: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        443336458,
        false,
        `ComposableSingletons$TodayScreenKt$2`.INSTANCE
    ) as @Composable LazyItemScope.() -> Unit

    internal val lambda_3: @Composable () -> Unit = composableLambdaInstance(
        -211094550,
        false,
        `ComposableSingletons$TodayScreenKt$3`.INSTANCE
    ) as @Composable () -> Unit

    /**
     * Emits only a fixed 80dp-tall Spacer, so as a list item it adds vertical gap; the scope
     * receiver is unused.
     */
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        820674128,
        false
    ) @Composable { _: LazyItemScope ->
        Spacer(modifier = Modifier.height(80.dp))
    } as @Composable LazyItemScope.() -> Unit

    /**
     * Button label: centred white heading text read from string resources, so it follows the
     * device locale.
     */
    internal val lambda_5: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -1940556975,
        false
    ) @Composable { _: RowScope ->
        TextH3(
            text = stringResource(R.string.personalisedJourney_chatToLearnMore),
            color = Color.White,
            textAlign = TextAlign.Center,
        )
    } as @Composable RowScope.() -> Unit

    /**
     * The Button is disabled, so it ignores clicks and draws with disabledContainerColor, which is
     * white at 35% alpha. RoundedCornerShape(30) is a percentage of the shorter side, so a
     * 48dp-tall button gets 14.4dp corners. lambda_5 is read only when this block runs, after the
     * object has initialised it.
     */
    internal val lambda_6: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        -941977759,
        false
    ) @Composable { _: LazyItemScope ->
        Button(
            onClick = {},
            modifier = Modifier
                .wrapContentSize()
                .padding(top = dimensionResource(R.dimen.padding3x)),
            enabled = false,
            shape = RoundedCornerShape(30),
            colors = ButtonDefaults.buttonColors(
                disabledContainerColor = Color.White.copy(alpha = 0.35f)
            ),
            content = lambda_5,
        )
    } as @Composable LazyItemScope.() -> Unit

    internal val lambda_7: @Composable () -> Unit = composableLambdaInstance(
        -884175786,
        false
    ) @Composable {
    } as @Composable () -> Unit

}
