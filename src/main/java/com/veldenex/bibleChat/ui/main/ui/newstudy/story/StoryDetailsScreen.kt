/*
 * Composable that builds the story details screen. It resolves StoryDetailsViewModel through Koin
 * for the current ViewModelStoreOwner, collects its uiState, and keeps an event callback and an
 * effect collector in remembered slots, rebuilding each only when its inputs change. The callback
 * is handed to the effect collector, which runs inside a launched effect, while the themed content
 * receives the view model and the collected state. When the composer permits skipping, the earlier
 * output is reused, and a restart lambda is stored so the function can be re-run by itself.
 */
package com.veldenex.bibleChat.ui.main.ui.newstudy.story

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.b
import unnamed.ActivityLocal
import unnamed.AppTheme
import unnamed.ComposerCompanion
import unnamed.ComposerHandle
import unnamed.ComposerImplementation
import unnamed.DefaultFactoryProvider
import unnamed.EffectHelpers
import unnamed.EmptyCreationExtras
import unnamed.EventHandler
import unnamed.KoinScopes
import unnamed.LambdaFactory
import unnamed.RecomposeLambda
import unnamed.SelectorLambda
import unnamed.SharedFunctions
import unnamed.StoreOwnerLocal
import unnamed.StoryCallback
import unnamed.StoryDetailsViewModel
import unnamed.StoryEffectCollector
import unnamed.UiHelpers
import unnamed.UnitKey
import unnamed.ViewModelResolver

fun StoryDetailsScreen(composer: ComposerHandle, changed: Int) {
    val composerImpl = composer as ComposerImplementation
    composerImpl.startRestartGroup(1655798812)
    // The body runs only when the composer asks for it; otherwise skipToGroupEnd keeps what was
    // composed on the previous pass.
    if (composerImpl.shouldExecute(changed and 1, changed != 0)) {
        // Resolves the view model from the current store owner and Koin scope.
        composerImpl.startReplaceGroup(1890788296)
        // Fails with IllegalStateException when the composition provides no store owner.
        val storeOwner = StoreOwnerLocal.current(composerImpl)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val koinScope = KoinScopes.currentScope(storeOwner, composerImpl)
        composerImpl.startReplaceGroup(1729797275)
        // Creation extras come from the owner when it supplies default ones, and are empty
        // otherwise.
        val extras = if (storeOwner is DefaultFactoryProvider) {
            storeOwner.defaultViewModelCreationExtras
        } else {
            EmptyCreationExtras.INSTANCE
        }
        val resolved = ViewModelResolver.resolve(
            StoryDetailsViewModel::class.java,
            storeOwner,
            koinScope,
            extras,
            composerImpl
        )
        // Closes the two replace groups in the reverse of the order they were opened.
        composerImpl.endGroup(false)
        composerImpl.endGroup(false)
        val viewModel = resolved as StoryDetailsViewModel
        val screenHost = UiHelpers.hostFor(composerImpl.consume(ActivityLocal.LOCAL) as b)
        val context = composerImpl.consume(LocalContext) as Context
        val uiState = SharedFunctions.collectState(viewModel.uiState, composerImpl, 0)
        // Plain or, not ||, so all three changed checks run on every pass and each keeps its own
        // remembered slot in step.
        val callbackInputsChanged = composerImpl.changedInstance(screenHost) or
            composerImpl.changed(uiState) or
            composerImpl.changedInstance(context)
        var callback = composerImpl.rememberedValue()
        val empty = ComposerCompanion.EMPTY
        if (callbackInputsChanged || callback === empty) {
            callback = StoryCallback(screenHost, context, uiState)
            composerImpl.updateRememberedValue(callback)
        }
        val onAction = callback as EventHandler
        // A new callback instance counts as a change, so the effect block is rebuilt whenever the
        // callback above is.
        val effectInputsChanged = composerImpl.changedInstance(viewModel) or composerImpl.changed(onAction)
        var effectBlock = composerImpl.rememberedValue()
        if (effectInputsChanged || effectBlock === empty) {
            effectBlock = StoryEffectCollector(viewModel, onAction, null)
            composerImpl.updateRememberedValue(effectBlock)
        }
        // Keyed on a constant, so the key itself never restarts the effect across recompositions.
        EffectHelpers.launchedEffect(composerImpl, UnitKey.INSTANCE, effectBlock as Function2<*, *, *>)
        AppTheme.AppRegularTheme(
            false,
            LambdaFactory.rememberLambda(-2052628303, composerImpl, SelectorLambda(26, viewModel, uiState)),
            composerImpl,
            48
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // Stored so the composer can restart this function on its own with the same changed flags.
        scope.block = RecomposeLambda(changed, 5)
    }
}
