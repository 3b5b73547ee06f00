/*
 * Builds a points shop screen with a points balance, a scrolling list of packages and a purchase
 * confirmation dialog, written directly against the composer's group, node and remembered-slot
 * calls. DivinePointsShopScreen gets a DivinePointsShopViewModel from the current
 * ViewModelStoreOwner, collects its uiState, starts a load effect and a status effect, and passes
 * the view model and state to themed content. DivinePointsShopContent lays out a column holding
 * PointsBalance and a box with PointsList, an optional progress indicator and then the dialog.
 * Each function packs per-parameter change bits into a dirty mask, skips its body when nothing
 * differs, and registers a restart block that calls it again with the same arguments.
 */
package com.veldenex.bibleChat.main.ui.shop

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.a
import androidx.compose.runtime.d
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.main.DashboardActivity
import unnamed.ActionSink
import unnamed.ActivityLocal
import unnamed.Alignments
import unnamed.AppTheme
import unnamed.BoxPolicies
import unnamed.ButtonColorDefaults
import unnamed.Buttons
import unnamed.ColumnPolicies
import unnamed.ComposableLambdas
import unnamed.ComposeHelpers
import unnamed.ComposerApi
import unnamed.ComposerConstants
import unnamed.ComposerImplementation
import unnamed.CompositeKeyUpdates
import unnamed.ConfirmPurchaseAction
import unnamed.ContentRestartBlock
import unnamed.CoroutineScopeHandle
import unnamed.DefaultExtrasOwner
import unnamed.DismissDialogAction
import unnamed.DivinePointsShopUiState
import unnamed.DivinePointsShopViewModel
import unnamed.Effects
import unnamed.EmptyViewModelExtras
import unnamed.InfoButtons
import unnamed.LazyLists
import unnamed.ModifierCompanion
import unnamed.MutableValue
import unnamed.NodeOperations
import unnamed.NodeUpdater
import unnamed.PackageActionSink
import unnamed.PackageButtonContent
import unnamed.PackageListContent
import unnamed.PackageListState
import unnamed.PackageStatus
import unnamed.PaddingModifiers
import unnamed.PaddingSpec
import unnamed.PointsBalanceRestartBlock
import unnamed.PointsKind
import unnamed.PointsListRestartBlock
import unnamed.PointsPackage
import unnamed.PointsTexts
import unnamed.ProgressIndicators
import unnamed.ResourceColors
import unnamed.RowPolicies
import unnamed.ScreenRestartBlock
import unnamed.ShadowModifiers
import unnamed.Shapes
import unnamed.ShopLaunchedBlock
import unnamed.ShopScreenContent
import unnamed.ShopStatusLoading
import unnamed.ShowInfoAction
import unnamed.SizeModifiers
import unnamed.StatusEffectBlock
import unnamed.TextStyles
import unnamed.ThemeColors
import unnamed.UnitKey
import unnamed.ViewControllers
import unnamed.ViewModelFactories
import unnamed.ViewModelOwnerLocal
import unnamed.ViewModelProviders

/**
 * Entry composable with no parameters of its own, so its changed flags alone decide whether the
 * body can be skipped.
 */
fun DivinePointsShopScreen(composer: ComposerApi, changed: Int) {
    val composerImpl = composer as ComposerImplementation
    composerImpl.startRestartGroup(930956604)
    // When changed is 0 the boolean passed is false, so a parent passing no flags lets the
    // composer skip the body and keep the previous output.
    if (composerImpl.shouldExecute(changed and 1, changed != 0)) {
        // Composition fails here if no ViewModelStoreOwner is provided, before any effect is
        // started.
        val owner = ViewModelOwnerLocal.current(composerImpl)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val factory = ViewModelFactories.defaultFactory(owner, composerImpl)
        val extras =
            if (owner is DefaultExtrasOwner) owner.defaultViewModelCreationExtras else EmptyViewModelExtras.instance
        val vm = ViewModelProviders.viewModel(
            DivinePointsShopViewModel::class,
            owner,
            null,
            factory,
            extras,
            composerImpl,
        ) as DivinePointsShopViewModel
        val uiState = ComposeHelpers.collectAsState(vm.uiState, composerImpl, 0)
        val viewController =
            ViewControllers.forView(composerImpl.consume(AndroidCompositionLocals_androidKt.f) as View)
        val context = composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Context
        // Safe cast: under any activity other than DashboardActivity, dashboard is null and the
        // load block receives null.
        val dashboard = composerImpl.consume(ActivityLocal.localActivity) as? DashboardActivity

        // Uses or instead of || so every changedInstance call runs; each call reads and updates
        // its own remembered slot, and short-circuiting would shift the slots read after it.
        val loadKeysChanged = composerImpl.changedInstance(vm) or
            composerImpl.changedInstance(viewController) or
            composerImpl.changedInstance(context) or
            composerImpl.changedInstance(dashboard)
        var loadBlock = composerImpl.rememberedValue()
        val empty = ComposerConstants.empty
        // The block is rebuilt when any captured instance differs or on first composition, when
        // the slot still holds the empty sentinel.
        if (loadKeysChanged || loadBlock === empty) {
            loadBlock = ShopLaunchedBlock(vm, viewController, context, dashboard, null, 13)
            composerImpl.updateRememberedValue(loadBlock)
        }
        // Keyed on a constant, so the effect starts once when the screen enters composition and is
        // not restarted just because loadBlock was rebuilt.
        Effects.launchedEffect(composerImpl, UnitKey.instance, loadBlock as Function2<Any?, Any?, Any?>)

        // Re-run whenever the status part of the state changes
        val content = (uiState.value as DivinePointsShopUiState).status
        val statusKeysChanged = composerImpl.changed(uiState) or
            composerImpl.changedInstance(context) or
            composerImpl.changedInstance(viewController)
        var statusBlock = composerImpl.rememberedValue()
        if (statusKeysChanged || statusBlock === empty) {
            statusBlock = StatusEffectBlock(context, viewController, uiState, null, 6)
            composerImpl.updateRememberedValue(statusBlock)
        }
        // Keyed on the status value, so a new status restarts this effect while other state
        // changes leave it running.
        Effects.launchedEffect(composerImpl, content, statusBlock as Function2<Any?, Any?, Any?>)

        AppTheme.theme(
            false,
            ComposableLambdas.rememberComposableLambda(1094064007, composerImpl, ShopScreenContent(16, vm, uiState)),
            composerImpl,
            48,
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    // A restart block is only set when a scope is returned; it calls this function again with the
    // original changed flags.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.block = ScreenRestartBlock(changed, 4)
    }
}

/**
 * Shows the packages in a lazy column with 16 spacing between items, the list content built from
 * points and eventSink.
 */
fun PointsList(changed: Int, composer: ComposerApi, eventSink: ActionSink, points: PackageListState, modifier: Modifier?) {
    val composerImpl = composer as ComposerImplementation
    composerImpl.startRestartGroup(1647776286)
    // Three bits per parameter: 4 or 32 mean points or eventSink differ, 2 or 16 mean they are the
    // same, and 0x180 marks the modifier slot static. Example: nothing differs and changed is 0,
    // so dirty is 2|16|0x180 = 402.
    val dirty = (if (composerImpl.changed(points)) 4 else 2) or changed or
        (if (composerImpl.changedInstance(eventSink)) 32 else 16) or 0x180
    val usedModifier: Modifier?
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val spacing = 16f
        val arrangement = Arrangements.spacedBy(spacing)
        val contentPadding = PaddingSpec(spacing, 2f, spacing, 50f)
        // The list content is rebuilt only when points or eventSink reported different; otherwise
        // the remembered content is reused across recompositions.
        val invalid = (dirty and 0xe) == 4 || (dirty and 0x70) == 32
        var listContent = composerImpl.rememberedValue()
        if (invalid || listContent === ComposerConstants.empty) {
            listContent = PackageListContent(points, eventSink, 0)
            composerImpl.updateRememberedValue(listContent)
        }
        val contentSink = listContent as ActionSink
        usedModifier = ModifierCompanion.instance
        LazyLists.lazyColumn(
            usedModifier,
            null,
            contentPadding,
            arrangement,
            null,
            null,
            false,
            null,
            contentSink,
            composerImpl,
            24582,
            490,
        )
    } else {
        composerImpl.skipToGroupEnd()
        // On a skip the restart block replays the caller's modifier instead of the one used while
        // composing.
        usedModifier = modifier
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.block = PointsListRestartBlock(points, eventSink, usedModifier, changed)
    }
}

/**
 * Lays out the shop body and owns the remembered UI state shared by the list sink and the dialog
 * actions.
 */
fun DivinePointsShopContent(
    uiState: DivinePointsShopUiState,
    actionSink: ActionSink,
    modifier: Modifier?,
    composer: ComposerApi,
    changed: Int,
) {
    val composerImpl = composer as ComposerImplementation
    composerImpl.startRestartGroup(-793271351)
    val dirty = changed or (if (composerImpl.changed(uiState)) 4 else 2) or
        (if (composerImpl.changedInstance(actionSink)) 32 else 16) or 0x180
    val usedModifier: Modifier?
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        // These remember calls read slots in order, so the flag, the coroutine scope and the
        // dialog flag must keep this sequence across recompositions.
        val empty = ComposerConstants.empty
        var actionFlagValue = composerImpl.rememberedValue()
        if (actionFlagValue === empty) {
            actionFlagValue = d.j(false)
            composerImpl.updateRememberedValue(actionFlagValue)
        }
        // Both flags are remembered MutableValue holders, each first built from false, and they
        // live as long as this call site stays in composition.
        val actionFlag = actionFlagValue as MutableValue
        var coroutineScopeValue = composerImpl.rememberedValue()
        if (coroutineScopeValue === empty) {
            coroutineScopeValue = Effects.rememberCoroutineScope(composerImpl)
            composerImpl.updateRememberedValue(coroutineScopeValue)
        }
        val coroutineScope = coroutineScopeValue as CoroutineScopeHandle
        var dialogVisibleValue = composerImpl.rememberedValue()
        if (dialogVisibleValue === empty) {
            dialogVisibleValue = d.j(false)
            composerImpl.updateRememberedValue(dialogVisibleValue)
        }
        val dialogVisible = dialogVisibleValue as MutableValue
        val base = ModifierCompanion.instance
        val columnModifier = PaddingModifiers.padding(SizeModifiers.fillMaxSize(base), 0f, 0f, 7)

        // Column node
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.centerHorizontally, composerImpl, 0)
        // The column node's key hash comes from the composer's current position.
        val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
        val columnLocals = composerImpl.currentCompositionLocals()
        val materializedColumn = ComposableLambdas.materializeModifier(composerImpl, columnModifier)
        val nodeConstructor = NodeOperations.nodeConstructor
        // A node is created on first insertion and reused afterwards; the setters below then
        // update only properties that changed.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeConstructor)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = NodeOperations.setMeasurePolicy
        NodeUpdater.set(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocalValues = NodeOperations.setLocalValues
        NodeUpdater.set(composerImpl, columnLocals, setLocalValues)
        val setCompositeKeyHash = NodeOperations.setCompositeKeyHash
        // The composite key hash is written only when inserting or when the remembered hash
        // differs from the current one.
        if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
            CompositeKeyUpdates.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
        }
        val setModifier = NodeOperations.setModifier
        NodeUpdater.set(composerImpl, materializedColumn, setModifier)

        val balanceModifier = a.m(base, 16f)
        val points = uiState.points
        // A value of 32 in these bits means actionSink reported different, which is the only
        // trigger for rebuilding actions that capture it.
        val sinkBits = dirty and 0x70
        var showInformationDialog = composerImpl.rememberedValue()
        if (sinkBits == 32 || showInformationDialog === empty) {
            showInformationDialog = ShowInfoAction(actionSink, 9)
            composerImpl.updateRememberedValue(showInformationDialog)
        }
        // 384 marks the modifier slot static, matching PointsBalance's own mask check.
        PointsBalance(points, showInformationDialog as () -> Unit, balanceModifier, composerImpl, 384)

        // Box node holding the list and the loading indicator
        val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false)
        val boxKeyHash = composerImpl.compoundKeyHash.hashCode()
        val boxLocals = composerImpl.currentCompositionLocals()
        val materializedBox = ComposableLambdas.materializeModifier(composerImpl, base)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeConstructor)
        } else {
            composerImpl.useNode()
        }
        NodeUpdater.set(composerImpl, boxPolicy, setMeasurePolicy)
        NodeUpdater.set(composerImpl, boxLocals, setLocalValues)
        if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
            CompositeKeyUpdates.updateCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setCompositeKeyHash)
        }
        NodeUpdater.set(composerImpl, materializedBox, setModifier)

        val packages = uiState.packages
        val sinkChanged = sinkBits == 32
        // The package sink captures the coroutine scope, actionSink and both remembered flags, so
        // it is rebuilt if either the scope instance or the sink changes.
        val packageKeysChanged = composerImpl.changedInstance(coroutineScope) or sinkChanged
        var packageSink = composerImpl.rememberedValue()
        if (packageKeysChanged || packageSink === empty) {
            packageSink = PackageActionSink(4, actionSink, coroutineScope, actionFlag, dialogVisible)
            composerImpl.updateRememberedValue(packageSink)
        }
        PointsList(0, composerImpl, packageSink as ActionSink, packages, null)

        // The indicator appears only when status equals a freshly built ShopStatusLoading for
        // LIGHT_POINTS, compared with equals; any other status leaves the box with just the list.
        if (uiState.status == ShopStatusLoading(PointsKind.LIGHT_POINTS)) {
            composerImpl.startReplaceGroup(-2049791830)
            ProgressIndicators.circularProgress(null, 0, 0L, 0L, null, composerImpl, 0, 31)
        } else {
            // Both absent branches open an empty group with the same key, so the group structure
            // stays balanced whether or not the optional content is shown.
            composerImpl.startReplaceGroup(-2056489411)
        }
        composerImpl.endGroup(false)

        val selectedPackage = uiState.selectedPackage
        // The dialog needs both the visibility flag set and a selected package; a set flag with a
        // null selection shows nothing.
        if ((dialogVisible.value as Boolean) && selectedPackage != null) {
            composerImpl.startReplaceGroup(-2049655461)
            var confirm = composerImpl.rememberedValue()
            if (sinkBits == 32 || confirm === empty) {
                confirm = ConfirmPurchaseAction(actionSink, dialogVisible, 4)
                composerImpl.updateRememberedValue(confirm)
            }
            val onConfirm = confirm as () -> Unit
            var dismiss = composerImpl.rememberedValue()
            // Remembered once, since it captures only dialogVisible, which never changes identity
            // while this call site stays in composition.
            if (dismiss === empty) {
                dismiss = DismissDialogAction(dialogVisible, 11)
                composerImpl.updateRememberedValue(dismiss)
            }
            ComposeHelpers.confirmPurchaseDialog(selectedPackage, onConfirm, dismiss as () -> Unit, null, composerImpl, 384)
        } else {
            composerImpl.startReplaceGroup(-2056489411)
        }
        composerImpl.endGroup(false)
        // The two node groups close in reverse order of opening: first the box, then the column.
        composerImpl.endGroup(true)
        composerImpl.endGroup(true)
        usedModifier = base
    } else {
        composerImpl.skipToGroupEnd()
        usedModifier = modifier
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.block = ContentRestartBlock(uiState, actionSink, usedModifier, changed, 6)
    }
}

/**
 * Themed purchase button for one package, clickable only when the package status is AVAILABLE.
 */
fun PurchaseButton(data: PointsPackage, onClick: () -> Unit, modifier: Modifier?, composer: ComposerApi, changed: Int) {
    val composerImpl = composer as ComposerImplementation
    composerImpl.startRestartGroup(-1864359629)
    val dirty = changed or (if (composerImpl.changed(data)) 4 else 2) or
        (if (composerImpl.changedInstance(onClick)) 32 else 16) or 0x180
    val usedModifier: Modifier?
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val colors = ButtonColorDefaults.buttonColors(ResourceColors.colorResource(composerImpl, R.color.themeColor), composerImpl)
        val cornerRadius = 20f
        val shape = Shapes.rounded(cornerRadius)
        val enabled = data.status == PackageStatus.AVAILABLE
        val elevation = 4f
        val shadowColor = ResourceColors.colorResource(composerImpl, R.color.themeContrastColor)
        val shadowShape = Shapes.rounded(cornerRadius)
        val base = ModifierCompanion.instance
        // The last flag shifts onClick's change bits down to the button's first slot: onClick
        // reported different gives 32, shifted right by 3 to 4.
        Buttons.button(
            onClick,
            ShadowModifiers.shadow(base, elevation, shadowShape, 0L, shadowColor, 12),
            enabled,
            shape,
            colors,
            null,
            ComposableLambdas.rememberComposableLambda(-1322038219, composerImpl, PackageButtonContent(data, 3)),
            composerImpl,
            ((dirty shr 3) and 0xe) or 0xc00000,
            96,
        )
        usedModifier = base
    } else {
        composerImpl.skipToGroupEnd()
        usedModifier = modifier
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.block = ContentRestartBlock(data, onClick, usedModifier, changed, 5)
    }
}

/**
 * Row showing an info button next to the points count, with the info button calling
 * onShowInformationDialog.
 */
fun PointsBalance(
    points: Int,
    onShowInformationDialog: () -> Unit,
    modifier: Modifier,
    composer: ComposerApi,
    changed: Int,
) {
    val composerImpl = composer as ComposerImplementation
    composerImpl.startRestartGroup(-1161867924)
    // No static bits are added here, so the modifier slot depends on the caller's changed value;
    // DivinePointsShopContent passes 384. Example: unchanged points and callback give 2|16|384 =
    // 402, which allows skipping.
    val dirty = (if (composerImpl.changedInt(points)) 4 else 2) or changed or
        (if (composerImpl.changedInstance(onShowInformationDialog)) 32 else 16)
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val arrangement = Arrangements.rowArrangement
        val alignment = Alignments.centerVertically
        val rowModifier = androidx.compose.foundation.layout.d.e(modifier, 1f)
        // The flags value 54 marks the arrangement and alignment arguments static.
        val rowPolicy = RowPolicies.rowMeasurePolicy(arrangement, alignment, composerImpl, 54)
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val locals = composerImpl.currentCompositionLocals()
        val materializedRow = ComposableLambdas.materializeModifier(composerImpl, rowModifier)
        val nodeConstructor = NodeOperations.nodeConstructor
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeConstructor)
        } else {
            composerImpl.useNode()
        }
        NodeUpdater.set(composerImpl, rowPolicy, NodeOperations.setMeasurePolicy)
        NodeUpdater.set(composerImpl, locals, NodeOperations.setLocalValues)
        val setCompositeKeyHash = NodeOperations.setCompositeKeyHash
        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
            CompositeKeyUpdates.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setCompositeKeyHash)
        }
        NodeUpdater.set(composerImpl, materializedRow, NodeOperations.setModifier)
        // The shifted flags move the callback's bits from slot two into slot three, which is where
        // infoButton receives the callback.
        InfoButtons.infoButton(
            null,
            (composerImpl.consume(AppTheme.localColors) as ThemeColors).iconTint,
            onShowInformationDialog,
            composerImpl,
            (dirty shl 3) and 0x380,
            1,
        )
        // Passes only the points bits, in the text's first slot, so the text recomposes when the
        // balance changes.
        PointsTexts.pointsText(points, null, null, TextStyles.balance, 0L, false, composerImpl, (dirty and 0xe) or 0xc00, 54)
        // Closes the row node opened above.
        composerImpl.endGroup(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.block = PointsBalanceRestartBlock(points, onShowInformationDialog, modifier, changed)
    }
}
