/*
 * Builds the live prayer screen. LivePrayerScreen obtains a LivePrayerViewModel from the current
 * owner and collects its ui state, activity-action flag and events, then hands the view model and
 * state to AppTheme through ScreenLambda. LivePrayerContent shows a loading indicator while
 * state.isLoading is true. Otherwise it lays out a box holding a column with the PrayerWallPages
 * header and a horizontal pager, plus an animated overlay. A single pager controller created in
 * LivePrayerContent is shared by the header and the pager. Each function ends its restart group by
 * setting a scope block built from the same arguments it received.
 */
package com.veldenex.bibleChat.main.ui.prayerwall.liveprayer

import android.content.Context
import android.view.View

import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.b
import androidx.compose.foundation.layout.d
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.main.DashboardActivity

import unnamed.Action
import unnamed.ActivityLambda
import unnamed.Alignments
import unnamed.AnimationSpecs
import unnamed.AppTheme
import unnamed.Arrangements
import unnamed.BoxAlignment
import unnamed.BoxPolicies
import unnamed.ColorResources
import unnamed.ColorValues
import unnamed.ColumnLayoutPolicy
import unnamed.ColumnPolicies
import unnamed.ComposeContext
import unnamed.ComposeContextImpl
import unnamed.ComposeHelpers
import unnamed.ComposeRuntimeHelpers
import unnamed.ComposerConstants
import unnamed.CompositionLocalKey
import unnamed.CoroutineScopeHandle
import unnamed.DefaultExtrasOwner
import unnamed.DerivedValue
import unnamed.EmptyMarker
import unnamed.EmptyViewModelExtras
import unnamed.EventFlow
import unnamed.FlowStates
import unnamed.FontFamilySpec
import unnamed.FontWeightSpec
import unnamed.Fonts
import unnamed.HorizontalPagers
import unnamed.LayoutPolicy
import unnamed.ListDerivationLambda
import unnamed.ListState
import unnamed.ListStates
import unnamed.LivePrayerData
import unnamed.LivePrayerUiState
import unnamed.LivePrayerViewModel
import unnamed.LoadingIndicators
import unnamed.LocalValuesMap
import unnamed.ModifierExtras
import unnamed.ModifierRoot
import unnamed.NavigationController
import unnamed.NodeFactory
import unnamed.NodeOps
import unnamed.NodeSetter
import unnamed.NodeUpdates
import unnamed.ObservedState
import unnamed.OverlayContentLambda
import unnamed.PageContentLambda
import unnamed.PageCountLambda
import unnamed.PagerController
import unnamed.PagerScrollLambda
import unnamed.PagerStates
import unnamed.PrayerGroups
import unnamed.PrayerPager
import unnamed.RecomposeScope
import unnamed.RestartLambda
import unnamed.ScreenLambda
import unnamed.StringResources
import unnamed.SuspendBlock
import unnamed.TextAlignment
import unnamed.TextUnits
import unnamed.TextViews
import unnamed.Transitions
import unnamed.UnitValue
import unnamed.Updaters
import unnamed.ViewModelExtras
import unnamed.ViewModelFactories
import unnamed.ViewModelFactory
import unnamed.ViewModelLookup
import unnamed.ViewModelOwner
import unnamed.ViewModelOwnerLocals
import unnamed.ViewNavigation

fun LivePrayerScreen(composer: ComposeContext, changed: Int) {
    val composerImpl = composer as ComposeContextImpl
    // The group key is a fixed constant distinct from the other restart-group keys in this file.
    // This start must pair with the endRestartGroup below, which runs on both the execute and skip
    // paths.
    composerImpl.startRestartGroup(182989984)
    // The function has no parameters of its own, so only the caller's changed bits feed this
    // check: the second argument is false only when changed is 0.
    if (composerImpl.shouldExecute(changed and 1, changed != 0)) {
        // A missing owner is a hard failure: the screen throws instead of composing without a view
        // model.
        val owner: ViewModelOwner = ViewModelOwnerLocals.current(composerImpl)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val factory: ViewModelFactory = ViewModelFactories.create(owner, composerImpl)
        // Owners that do not supply default creation extras fall back to the empty extras object.
        val extras: ViewModelExtras = if (owner is DefaultExtrasOwner) owner.getDefaultViewModelCreationExtras() else EmptyViewModelExtras.EMPTY
        val viewModel = ViewModelLookup.obtain(LivePrayerViewModel::class, owner, null, factory, extras, composerImpl) as LivePrayerViewModel
        val uiState: ObservedState = FlowStates.collectWithFlags(viewModel.uiState, composerImpl, 0)
        val localView: CompositionLocalKey = AndroidCompositionLocals_androidKt.f
        // The local view is consumed twice, once to find the navigation controller and once for
        // its Context.
        val navigationController: NavigationController = ViewNavigation.findController(composerImpl.consume(localView) as View)
        val context: Context = (composerImpl.consume(localView) as View).context
        // activity is null when the Context is not a DashboardActivity, and it is still passed to
        // ActivityLambda in that case.
        val activity = context as? DashboardActivity

        // The collected value is cast to Boolean, so a non-Boolean emission would throw here.
        val activityActionRequested = FlowStates.collect(viewModel.activityActionRequested, composerImpl).getValue() as Boolean
        val empty: EmptyMarker = ComposerConstants.EMPTY
        // Each branch opens a replace group with its own key, so the remembered effect slot exists
        // only while the flag is true. Both branches are closed by the single endGroup(false)
        // after the if.
        if (activityActionRequested) {
            composerImpl.startReplaceGroup(1141540104)
            val activityChanged = composerImpl.changedInstance(activity)
            var effect = composerImpl.rememberedValue()
            // The effect is rebuilt when the activity instance changes, or on first composition
            // when the slot still holds the empty marker.
            if (activityChanged || effect === empty) {
                effect = ActivityLambda(activity, 2)
                composerImpl.updateRememberedValue(effect)
            }
            ComposeHelpers.disposableEffect(UnitValue.INSTANCE, effect as Action, composerImpl)
        } else {
            composerImpl.startReplaceGroup(1137977026)
        }
        composerImpl.endGroup(false)

        val events: EventFlow = viewModel.events
        val inputsChanged = composerImpl.changedInstance(viewModel) or composerImpl.changedInstance(navigationController)
        var eventBlock = composerImpl.rememberedValue()
        // Same remember pattern: a new SuspendBlock is built only when the view model or
        // navigation controller instance changes or nothing is stored yet.
        if (inputsChanged || eventBlock === empty) {
            eventBlock = SuspendBlock(viewModel, navigationController, null, 17)
            composerImpl.updateRememberedValue(eventBlock)
        }
        @Suppress("UNCHECKED_CAST")
        ComposeHelpers.launchedEffect(composerImpl, events, eventBlock as Function2<Any?, Any?, Any?>)

        // Theme content is a remembered ScreenLambda capturing the view model and the observed ui
        // state.
        AppTheme.apply(false, ComposeRuntimeHelpers.rememberLambda(769530165, composerImpl, ScreenLambda(3, viewModel, uiState)), composerImpl, 48)
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope: RecomposeScope? = composerImpl.endRestartGroup()
    // A null scope means there is nothing to attach. Otherwise its block becomes a RestartLambda
    // carrying the original changed bits.
    if (scope != null) {
        scope.block = RestartLambda(changed, 14)
    }
}

/**
 * Renders a title followed by PrayerPager for the given groups in one column. Page selection goes
 * through a remembered PagerScrollLambda using a coroutine scope remembered at this call site.
 */
fun PrayerWallPages(
    groups: PrayerGroups,
    pagerController: PagerController,
    composer: ComposeContext,
    changed: Int
) {
    val composerImpl = composer as ComposeContextImpl
    composerImpl.startRestartGroup(1244796532)
    // groups contributes 4 when changed or 2 when not, and pagerController contributes 32 or 16,
    // on top of the caller's bits. Example: both unchanged with changed 0 gives 2 or 16 = 18, so
    // dirty and 0x13 is 18 and the second argument is false. If groups changed, dirty is 20, which
    // masks to 16, so the argument is true.
    val dirty = (if (composerImpl.changed(groups)) 4 else 2) or changed or (if (composerImpl.changed(pagerController)) 32 else 16)
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        var scopeValue = composerImpl.rememberedValue()
        val empty: EmptyMarker = ComposerConstants.EMPTY
        // The scope is created only when the slot is empty and is never replaced afterward, so the
        // page-selection lambda keeps seeing the same scope.
        if (scopeValue === empty) {
            scopeValue = ComposeHelpers.rememberScope(composerImpl)
            composerImpl.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as CoroutineScopeHandle

        // Column layout node
        val columnPolicy: ColumnLayoutPolicy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.start, composerImpl, 0)
        val compoundHash = composerImpl.compoundKeyHash.hashCode()
        val localMap: LocalValuesMap = composerImpl.currentLocalMap()
        val root: ModifierRoot = ModifierRoot.INSTANCE
        val modifier: Modifier = ComposeRuntimeHelpers.materializeModifier(composerImpl, root)
        val factory: NodeFactory = NodeOps.constructor
        // When the composer is inserting, a new node is created from NodeOps.constructor;
        // otherwise the existing node is reused. The setters below run in both cases.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        Updaters.set(composerImpl, columnPolicy, NodeOps.setMeasurePolicy)
        Updaters.set(composerImpl, localMap, NodeOps.setLocalMap)
        val setCompoundHash: NodeSetter = NodeOps.setCompoundHash
        // The compound hash is written only on insertion or when the remembered value differs from
        // the current hash.
        if (composerImpl.inserting || composerImpl.rememberedValue() != compoundHash) {
            NodeUpdates.applyCompoundHash(compoundHash, composerImpl, compoundHash, setCompoundHash)
        }
        Updaters.set(composerImpl, modifier, NodeOps.setModifier)

        val title = StringResources.stringResource(composerImpl, R.string.prayerWall_prayerWallTitle)
        val fontWeight: FontWeightSpec = FontWeightSpec.BOLD
        val fontSize = TextUnits.pack(ComposeHelpers.dimensionResource(composerImpl, R.dimen.text_newPlansTitle), 4294967296L)
        val fontFamily: FontFamilySpec = Fonts.titleFont
        val color = ColorResources.colorResource(composerImpl, R.color.primaryTextColor)
        // The title is bold, with its string, size and color read from resources and its font
        // family taken from Fonts.titleFont.
        TextViews.text(title, d.e(a.o(root, 16f, 0.0F, 2), 1.0F), color, fontSize, null, fontWeight, fontFamily, 0L, null, TextAlignment(1), 0L, 0, false, 0, 0,
                null, null, composerImpl, 1769520, 0, 130448)

        val currentPage = pagerController.currentPage()
        // 0x70 isolates the pagerController bits, and 32 means it was reported changed. Example:
        // dirty 18 masks to 16, so the lambda is rebuilt only if the scope instance differs or
        // nothing is remembered yet.
        val inputsChanged = ((dirty and 0x70) == 32) or composerImpl.changedInstance(coroutineScope)
        var onPageSelected = composerImpl.rememberedValue()
        if (inputsChanged || onPageSelected === empty) {
            onPageSelected = PagerScrollLambda(24, coroutineScope, pagerController)
            composerImpl.updateRememberedValue(onPageSelected)
        }
        val pageAction = onPageSelected as Action
        val fullWidth = d.e(root, 1.0F)
        // PrayerPager receives the current page, the groups, the page-selection action and a
        // modifier carrying padding2x. (dirty and 0xe) forwards the groups change bits.
        PrayerPager.render(currentPage, (dirty and 0xe) or 0x180, composerImpl, pageAction, groups,
                a.q(0.0F, ComposeHelpers.dimensionResource(composerImpl, R.dimen.padding2x), 0.0F, 0.0F, 13, fullWidth))
        // Closes the column node started with startReusableNode. Every node close in this file
        // passes true, while replace groups close with false.
        composerImpl.endGroup(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope: RecomposeScope? = composerImpl.endRestartGroup()
    if (scope != null) {
        // On restart the same groups, pager controller and changed bits are supplied again.
        scope.block = ScreenLambda(groups, pagerController, changed, 5)
    }
}

/**
 * Draws either a loading indicator or the prayer content for state. User actions are forwarded
 * through onAction into the page and overlay lambdas.
 */
fun LivePrayerContent(
    state: LivePrayerUiState,
    onAction: Action,
    composer: ComposeContext,
    changed: Int
) {
    val composerImpl = composer as ComposeContextImpl
    composerImpl.startRestartGroup(2123553931)
    // Uses the same dirty scheme as PrayerWallPages, but with changedInstance, so state and
    // onAction are compared by instance.
    val dirty = (if (composerImpl.changedInstance(state)) 4 else 2) or changed or (if (composerImpl.changedInstance(onAction)) 32 else 16)
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        // All three list states are remembered on every composition regardless of the current
        // page, so switching pages never drops another page's state.
        val firstListState: ListState = ListStates.rememberListState(0, composerImpl, 3)
        val secondListState: ListState = ListStates.rememberListState(0, composerImpl, 3)
        val thirdListState: ListState = ListStates.rememberListState(0, composerImpl, 3)
        val stateChanged = composerImpl.changedInstance(state)
        var pageCount = composerImpl.rememberedValue()
        val empty: EmptyMarker = ComposerConstants.EMPTY
        // The page-count lambda captures state, so it is rebuilt whenever a new state instance
        // arrives and the pager never reads counts from an older state.
        if (stateChanged || pageCount === empty) {
            pageCount = PageCountLambda(state, 0)
            composerImpl.updateRememberedValue(pageCount)
        }
        @Suppress("UNCHECKED_CAST")
        val pagerController = PagerStates.rememberPagerController(0, pageCount as Function0<Int>, composerImpl, 0, 3)
        val currentPage = pagerController.currentPage()
        // Each page has its own list state
        val activeListState = when (currentPage) {
            // Page 1 maps to the second list and page 2 to the third. Every other index, including
            // 0 or an out-of-range 3, falls back to the first.
            1 -> secondListState
            2 -> thirdListState
            else -> firstListState
        }
        val listChanged = composerImpl.changed(activeListState)
        var derived = composerImpl.rememberedValue()
        // The derived value is rebuilt from ListDerivationLambda only when the active list state
        // changes, for example when the pager moves from page 0 to page 1. The overlay reads it.
        if (listChanged || derived === empty) {
            derived = androidx.compose.runtime.d.e(ListDerivationLambda(activeListState, 4))
            composerImpl.updateRememberedValue(derived)
        }
        val derivedValue = derived as DerivedValue

        // While loading, only the indicator is composed, and the box, pager and overlay are
        // skipped.
        if (state.isLoading) {
            composerImpl.startReplaceGroup(-2072427797)
            val indicatorColor = ColorResources.colorResource(composerImpl, R.color.themeContrastColor)
            LoadingIndicators.show(null, 0, ColorValues.transparent, indicatorColor, null, composerImpl, 384, 19)
            composerImpl.endGroup(false)
        } else {
            composerImpl.startReplaceGroup(-2072238294)
            val root: ModifierRoot = ModifierRoot.INSTANCE

            // Box layout node
            val boxModifier = ModifierExtras.applyInsets(root)
            val boxPolicy: LayoutPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
            val boxHash = composerImpl.compoundKeyHash.hashCode()
            val boxLocals: LocalValuesMap = composerImpl.currentLocalMap()
            val materializedBox: Modifier = ComposeRuntimeHelpers.materializeModifier(composerImpl, boxModifier)
            val factory: NodeFactory = NodeOps.constructor
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy: NodeSetter = NodeOps.setMeasurePolicy
            Updaters.set(composerImpl, boxPolicy, setMeasurePolicy)
            val setLocalMap: NodeSetter = NodeOps.setLocalMap
            Updaters.set(composerImpl, boxLocals, setLocalMap)
            val setCompoundHash: NodeSetter = NodeOps.setCompoundHash
            if (composerImpl.inserting || composerImpl.rememberedValue() != boxHash) {
                NodeUpdates.applyCompoundHash(boxHash, composerImpl, boxHash, setCompoundHash)
            }
            val setModifier: NodeSetter = NodeOps.setModifier
            Updaters.set(composerImpl, materializedBox, setModifier)

            // Column layout node inside the box
            val columnModifier = a.q(0.0F, 16f, 0.0F, 0.0F, 13, d.d(root, 1.0F))
            val columnPolicy: ColumnLayoutPolicy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.start, composerImpl, 0)
            val columnHash = composerImpl.compoundKeyHash.hashCode()
            val columnLocals: LocalValuesMap = composerImpl.currentLocalMap()
            val materializedColumn: Modifier = ComposeRuntimeHelpers.materializeModifier(composerImpl, columnModifier)
            // The column reuses the box's factory and setters. It becomes a child of the box
            // because the box node is still open.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            Updaters.set(composerImpl, columnPolicy, setMeasurePolicy)
            Updaters.set(composerImpl, columnLocals, setLocalMap)
            if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
                NodeUpdates.applyCompoundHash(columnHash, composerImpl, columnHash, setCompoundHash)
            }
            Updaters.set(composerImpl, materializedColumn, setModifier)

            val data: LivePrayerData? = state.data
            // Without data the column is left empty. The two branches use different replace-group
            // keys so their contents never share slots.
            if (data == null) {
                composerImpl.startReplaceGroup(1751460010)
                composerImpl.endGroup(false)
            } else {
                composerImpl.startReplaceGroup(1751460011)
                // The header is given state.groups while the pager pages get data, and both drive
                // the same pagerController.
                PrayerWallPages(state.groups, pagerController, composerImpl, 0)
                // Page content is a remembered PageContentLambda holding data, state, all three
                // list states and onAction.
                HorizontalPagers.pager(pagerController, null, null, null, 1, 0.0F, null, null, false, null, null, null,
                        ComposeRuntimeHelpers.rememberLambda(1129819313, composerImpl,
                                PageContentLambda(data, state, firstListState, onAction, secondListState, thirdListState)),
                        composerImpl, 24576, 24576, 16366)
                composerImpl.endGroup(false)
            }
            // Closes the column node, so the overlay below is added as a second child of the box.
            composerImpl.endGroup(true)

            val bottomCenter: BoxAlignment = Alignments.bottomCenter
            val overlayModifier = a.q(0.0F, 0.0F, 0.0F, 100f, 7, b.a.a(root, bottomCenter))
            // Visibility follows state.isOverlayVisible. Entry combines fadeIn with scaleIn and
            // exit combines fadeOut with scaleOut, each on a 300 tween with 0.8F passed to the
            // scale transitions.
            androidx.compose.animation.b.d(state.isOverlayVisible, overlayModifier,
                    Transitions.fadeIn(AnimationSpecs.tween(300, 0, null, 6), 2)
                            .combine(Transitions.scaleIn(AnimationSpecs.tween(300, 0, null, 6), 0.8F, 4)),
                    Transitions.fadeOut(AnimationSpecs.tween(300, 0, null, 6), 2)
                            .combine(Transitions.scaleOut(AnimationSpecs.tween(300, 0, null, 6), 0.8F, 4)), null,
                    ComposeRuntimeHelpers.rememberLambda(613117069, composerImpl, OverlayContentLambda(7, onAction, derivedValue)),
                    composerImpl, 196608, 16)
            // Closes the box node.
            composerImpl.endGroup(true)
            // Closes the replace group opened for the non-loading branch.
            composerImpl.endGroup(false)
        }
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope: RecomposeScope? = composerImpl.endRestartGroup()
    if (scope != null) {
        // On restart the same state, onAction and changed bits are supplied again.
        scope.block = ScreenLambda(state, onAction, changed, 4)
    }
}
