/*
 * Builds the voice chat screen inside a Compose restart group. It resolves the screen's view model
 * from the current store owner, collects the model's UI state, and reads the host view's window
 * controller and the current activity. Three remembered objects are rebuilt only when their inputs
 * change: a view-model effect callback, a disposable effect callback tied to the activity, and a
 * launched block that gets the view model and the window controller. The content lambda then
 * renders inside a surface with the view model and the collected state. When the composer reports
 * nothing to redo, the body is skipped and the earlier output stays.
 */
package com.veldenex.bibleChat.ui.main.ui.voicechat

import android.app.Activity
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import kotlin.jvm.functions.Function2
import unnamed.ActivityLocals
import unnamed.ComposableLambdaHelper
import unnamed.ComposerEmptyHolder
import unnamed.EffectCallback
import unnamed.EffectsKt
import unnamed.HasDefaultViewModelExtras
import unnamed.RestartLambda
import unnamed.ScreenEffectLambda
import unnamed.SurfaceHelper
import unnamed.UiComposer
import unnamed.UiComposerImpl
import unnamed.UnitKey
import unnamed.UtilKt
import unnamed.ViewModelEffects
import unnamed.ViewModelExtrasDefaults
import unnamed.ViewModelFactoryProvider
import unnamed.ViewModelResolver
import unnamed.ViewModelStoreOwnerLocal
import unnamed.VoiceChatContentLambda
import unnamed.VoiceChatLaunchBlock
import unnamed.VoiceChatViewModel
import unnamed.WindowControllers

fun VoiceChatScreen(composer: UiComposer, changed: Int) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(1011272990)
    // The body runs only when the composer asks for it; otherwise skipToGroupEnd below keeps what
    // the last run emitted.
    if (composerImpl.shouldExecute(changed and 1, changed != 0)) {
        composerImpl.startReplaceGroup(1890788296)
        // A screen shown with no store owner fails here at once, so no view model is ever created
        // without an owner to hold it.
        val storeOwner = ViewModelStoreOwnerLocal.current(composerImpl)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val factory = ViewModelFactoryProvider.create(storeOwner, composerImpl)
        composerImpl.startReplaceGroup(1729797275)
        // An owner that supplies its own creation extras passes them on; any other owner gets the
        // empty default.
        val extras = if (storeOwner is HasDefaultViewModelExtras) {
            storeOwner.defaultViewModelCreationExtras
        } else {
            ViewModelExtrasDefaults.EMPTY
        }
        val resolved = ViewModelResolver.resolve(VoiceChatViewModel::class.java, storeOwner, factory, extras, composerImpl)
        // These two calls close the replace groups opened above, innermost first; dropping or
        // moving either one unbalances the group stack.
        composerImpl.endGroup(false)
        composerImpl.endGroup(false)
        val viewModel = resolved as VoiceChatViewModel
        // The state object, not its current value, goes to the content lambda, so reads there pick
        // up later updates.
        val viewState = UtilKt.collectAsState(viewModel.uiState, composerImpl, 0)
        val windowController = WindowControllers.forView(
            composerImpl.consume(AndroidCompositionLocals_androidKt.LocalView) as View
        )
        val activity = composerImpl.consume(ActivityLocals.localActivity) as Activity

        // Remembered values are recreated when their keys change or nothing was stored yet
        val empty = ComposerEmptyHolder.EMPTY
        val viewModelChanged = composerImpl.changed(viewModel)
        // Each rememberedValue call reads the next stored slot, so the three remember steps must
        // keep this order on every run.
        var viewModelCallback: Any? = composerImpl.rememberedValue()
        if (viewModelChanged || viewModelCallback === empty) {
            viewModelCallback = ScreenEffectLambda(viewModel, 7)
            composerImpl.updateRememberedValue(viewModelCallback)
        }
        ViewModelEffects.bind(null, viewModelCallback as EffectCallback, composerImpl, 6)

        val activityChanged = composerImpl.changed(activity)
        var activityCallback: Any? = composerImpl.rememberedValue()
        if (activityChanged || activityCallback === empty) {
            activityCallback = ScreenEffectLambda(activity, 8)
            composerImpl.updateRememberedValue(activityCallback)
        }
        val disposableCallback = activityCallback as EffectCallback
        val unitKey = UnitKey.INSTANCE
        // The effect key is the shared UnitKey, which is the same on every run; only the callback
        // passed with it can differ.
        EffectsKt.disposableEffect(unitKey, disposableCallback, composerImpl)

        // Kotlin's `or` evaluates both sides, so both changed calls run every time and the
        // composer's slot reads stay in step.
        val launchKeysChanged = composerImpl.changed(viewModel) or composerImpl.changed(windowController)
        var launchBlock: Any? = composerImpl.rememberedValue()
        if (launchKeysChanged || launchBlock === empty) {
            launchBlock = VoiceChatLaunchBlock(viewModel, windowController, null)
            composerImpl.updateRememberedValue(launchBlock)
        }
        @Suppress("UNCHECKED_CAST")
        EffectsKt.launchedEffect(composerImpl, unitKey, launchBlock as Function2<Any?, Any?, Any?>)

        SurfaceHelper.show(
            false,
            ComposableLambdaHelper.remember(1819407273, composerImpl, VoiceChatContentLambda(0, viewModel, viewState)),
            composerImpl,
            48
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    val restartScope = composerImpl.endRestartGroup()
    if (restartScope != null) {
        // Re-runs this screen with the same change flags on recomposition
        restartScope.block = RestartLambda(changed, 7)
    }
}
