/*
 * Composables for the live prayer wall. LivePrayerScreen resolves LivePrayerViewModel through
 * Koin, collects its viewState, and starts an effect collector tied to the host view, then hands
 * the view model and state to themed content. LivePrayerContent draws either a progress indicator
 * or a box holding a column (PrayerWallHeader plus a horizontal pager) and an animated button
 * placed after it. The header's tabs and the pager share one pager state, so a tab tap and a swipe
 * both move the same current page. Each function reuses objects cached in remembered slots and
 * stores a restart lambda at the end.
 */
package com.veldenex.bibleChat.ui.main.ui.prayerwall.liveprayer

import android.view.View
import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.b
import androidx.compose.foundation.layout.d
import androidx.compose.ui.platform.LocalView
import com.basmo.BibleChat.R
import unnamed.AppTheme
import unnamed.BoxPolicies
import unnamed.ButtonLambda
import unnamed.ColumnPolicies
import unnamed.ComposeWidgets
import unnamed.ComposerCompanion
import unnamed.ComposerHandle
import unnamed.ComposerImplementation
import unnamed.DefaultFactoryProvider
import unnamed.DerivedLambda
import unnamed.DerivedValue
import unnamed.EffectHelpers
import unnamed.EmptyCreationExtras
import unnamed.EmptyModifier
import unnamed.EventHandler
import unnamed.FontWeights
import unnamed.IndexedLambda
import unnamed.IndicatorStyles
import unnamed.KeyHashUpdater
import unnamed.KoinScopes
import unnamed.LambdaFactory
import unnamed.LayoutAlignments
import unnamed.LayoutArrangements
import unnamed.ListStates
import unnamed.LivePrayerEffectCollector
import unnamed.LivePrayerState
import unnamed.LivePrayerViewModel
import unnamed.ModifierHelpers
import unnamed.ModifierMaterializer
import unnamed.NodeSetters
import unnamed.NodeUpdater
import unnamed.PagerPageContent
import unnamed.PagerStateHandle
import unnamed.PagerStates
import unnamed.RecomposeAction
import unnamed.ScopeHandle
import unnamed.ScopedLambda
import unnamed.SharedFunctions
import unnamed.StateLambda
import unnamed.StoreOwnerLocal
import unnamed.StringResources
import unnamed.StyleHelpers
import unnamed.TabList
import unnamed.TextAlignment
import unnamed.TextComposables
import unnamed.TextUnits
import unnamed.Transitions
import unnamed.UiHelpers
import unnamed.ViewHosts
import unnamed.ViewModelResolver

fun LivePrayerScreen(composer: ComposerHandle, changed: Int) {
    val composerImpl = composer as ComposerImplementation
    composerImpl.startRestartGroup(-1254571728)
    if (composerImpl.shouldExecute(changed and 1, changed != 0)) {
        // Resolves the view model from the current store owner and Koin scope.
        composerImpl.startReplaceGroup(1890788296)
        // Fails with IllegalStateException when the composition provides no store owner.
        val storeOwner = StoreOwnerLocal.current(composerImpl)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val koinScope = KoinScopes.currentScope(storeOwner, composerImpl)
        composerImpl.startReplaceGroup(1729797275)
        val extras = if (storeOwner is DefaultFactoryProvider) {
            storeOwner.defaultViewModelCreationExtras
        } else {
            EmptyCreationExtras.INSTANCE
        }
        val resolved = ViewModelResolver.resolve(
            LivePrayerViewModel::class.java,
            storeOwner,
            koinScope,
            extras,
            composerImpl
        )
        composerImpl.endGroup(false)
        composerImpl.endGroup(false)
        val viewModel = resolved as LivePrayerViewModel
        val uiState = SharedFunctions.collectState(viewModel.viewState, composerImpl, 0)
        // Taken from the current LocalView; a different view instance yields a different host,
        // which in turn rebuilds the effect block below.
        val screenHost = ViewHosts.fromView(composerImpl.consume(LocalView) as View)
        val effect = viewModel.effect
        // The non-short-circuit or keeps both checks, and their slots, running every pass; a new
        // view model or host instance rebuilds the collector.
        val inputsChanged = composerImpl.changedInstance(viewModel) or composerImpl.changedInstance(screenHost)
        var effectBlock = composerImpl.rememberedValue()
        if (inputsChanged || effectBlock === ComposerCompanion.EMPTY) {
            effectBlock = LivePrayerEffectCollector(viewModel, screenHost, null)
            composerImpl.updateRememberedValue(effectBlock)
        }
        // Keyed on viewModel.effect, so the collector is relaunched only when that object changes,
        // not on every recomposition.
        EffectHelpers.launchedEffect(composerImpl, effect, effectBlock as Function2<*, *, *>)
        AppTheme.AppRegularTheme(
            false,
            LambdaFactory.rememberLambda(437000315, composerImpl, IndexedLambda(25, viewModel, uiState)),
            composerImpl,
            48
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // Stored so the composer can restart this function on its own with the same changed flags.
        scope.block = RecomposeAction(changed, 10)
    }
}

fun PrayerWallHeader(tabs: TabList, pagerState: PagerStateHandle, composer: ComposerHandle, changed: Int) {
    val composerImpl = composer as ComposerImplementation
    composerImpl.startRestartGroup(-1409835300)
    // Packs change bits for each argument: tabs contributes 4 when changed and 2 when not,
    // pagerState 32 and 16, and the caller's changed bits are or'ed in.
    val dirty = (if (composerImpl.changed(tabs)) 4 else 2) or changed or
        (if (composerImpl.changed(pagerState)) 32 else 16)
    // Example: the caller passes 0 and neither argument changed, so dirty is 2 or 16 = 18, masked
    // by 0x13 it stays 18, and the body may be skipped; if tabs changed, dirty is 4 or 16 = 20,
    // which masks to 16, so the body runs.
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        var rememberedScope = composerImpl.rememberedValue()
        val empty = ComposerCompanion.EMPTY
        // Created only on the first pass with no input check, so the same coroutine scope serves
        // every later recomposition of this header.
        if (rememberedScope === empty) {
            rememberedScope = EffectHelpers.rememberScope(composerImpl)
            composerImpl.updateRememberedValue(rememberedScope)
        }
        val coroutineScope = rememberedScope as ScopeHandle
        val columnPolicy = ColumnPolicies.measurePolicy(
            LayoutArrangements.COLUMN_DEFAULT,
            LayoutAlignments.COLUMN_HORIZONTAL,
            composerImpl,
            0
        )
        val keyHash = composerImpl.compoundKeyHash
        val localMap = composerImpl.currentLocalMap()
        val emptyModifier = EmptyModifier.INSTANCE
        val columnModifier = ModifierMaterializer.materialize(composerImpl, emptyModifier)
        val constructor = NodeSetters.CONSTRUCTOR
        // Creates the column's layout node on first insertion and reuses the existing node
        // afterwards; this startNode is matched by the endGroup(true) at the end of the body.
        composerImpl.startNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        NodeUpdater.set(composerImpl, columnPolicy, NodeSetters.SET_MEASURE_POLICY)
        NodeUpdater.set(composerImpl, localMap, NodeSetters.SET_LOCAL_MAP)
        val setKeyHash = NodeSetters.SET_COMPOSITE_KEY_HASH
        // The key hash is written only on insertion or when the stored value differs from the
        // current one.
        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
            KeyHashUpdater.apply(keyHash, composerImpl, keyHash, setKeyHash)
        }
        NodeUpdater.set(composerImpl, columnModifier, NodeSetters.SET_MODIFIER)
        val title = StringResources.string(composerImpl, R.string.prayerWall_prayerWallTitle)
        val fontWeight = FontWeights.TITLE
        val fontSize = TextUnits.pack(UiHelpers.dimension(composerImpl, R.dimen.text_newPlansTitle), 4294967296L)
        val textColor = StyleHelpers.color(composerImpl, R.color.primaryTextColor)
        TextComposables.text(
            title, d.e(a.o(emptyModifier, 16f, 0.0f, 2), 1.0f), textColor, fontSize, null, fontWeight, null, 0L,
            null, TextAlignment(1), 0L, 0, false, 0, 0, null, null, composerImpl, 196656, 0, 130512
        )
        // The tab row's selection is read from the shared pager state, so it follows whatever page
        // the pager is on.
        val currentPage = pagerState.currentPage()
        // dirty and 0x70 equals 32 only when pagerState was flagged as changed (16 when it was
        // not), so the handler is rebuilt for a new pager state or a new scope instance.
        val selectionChanged = ((dirty and 0x70) == 32) or composerImpl.changedInstance(coroutineScope)
        var onTabSelected = composerImpl.rememberedValue()
        if (selectionChanged || onTabSelected === empty) {
            onTabSelected = ScopedLambda(7, coroutineScope, pagerState)
            composerImpl.updateRememberedValue(onTabSelected)
        }
        val tabHandler = onTabSelected as EventHandler
        val tabsModifier = d.e(emptyModifier, 1.0f)
        // Forwards the tabs' own change bits (dirty and 0xe) together with extra flags; the row
        // comes after the title in the column, spaced by the padding2x dimension.
        SharedFunctions.segmentTabs(
            currentPage,
            (dirty and 0xe) or 0x180,
            composerImpl,
            tabHandler,
            tabs,
            a.q(0.0f, UiHelpers.dimension(composerImpl, R.dimen.padding2x), 0.0f, 0.0f, 13, tabsModifier)
        )
        // Closes the column node opened by startNode above.
        composerImpl.endGroup(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // Restart lambda capturing both arguments so the header can be recomposed by itself.
        scope.block = IndexedLambda(tabs, pagerState, changed, 27)
    }
}

fun LivePrayerContent(state: LivePrayerState, onIntent: EventHandler, composer: ComposerHandle, changed: Int) {
    val composerImpl = composer as ComposerImplementation
    composerImpl.startRestartGroup(-173830811)
    // Same bit scheme as the header, but compared by instance: state sets 4 or 2, onIntent 32 or
    // 16.
    val dirty = (if (composerImpl.changedInstance(state)) 4 else 2) or changed or
        (if (composerImpl.changedInstance(onIntent)) 32 else 16)
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        // One list state per pager page, remembered at this level rather than inside the pager
        // content, so all three outlive any single page's composition.
        val firstListState = ListStates.remember(0, composerImpl, 3)
        val secondListState = ListStates.remember(0, composerImpl, 3)
        val thirdListState = ListStates.remember(0, composerImpl, 3)
        val stateChanged = composerImpl.changedInstance(state)
        var pageCount = composerImpl.rememberedValue()
        val empty = ComposerCompanion.EMPTY
        // The page-count lambda is rebuilt only when state is a different instance, so the pager
        // state reads from the current state.
        if (stateChanged || pageCount === empty) {
            pageCount = StateLambda(state, 16)
            composerImpl.updateRememberedValue(pageCount)
        }
        // The pager starts on page 0.
        val pagerState = PagerStates.remember(0, pageCount as Function0<*>, composerImpl, 0, 3)
        val currentPage = pagerState.currentPage()
        // Chooses the list state that belongs to the selected page.
        val activeListState = if (currentPage != 1) {
            // Page 1 maps to the second list state, page 2 to the third, and page 0 or any other
            // index to the first; for example, page 3 picks firstListState.
            if (currentPage != 2) {
                firstListState
            } else {
                thirdListState
            }
        } else {
            secondListState
        }
        val listChanged = composerImpl.changed(activeListState)
        var derivedState = composerImpl.rememberedValue()
        // Rebuilt when the active list state changes, so buttonState is derived from the list of
        // the page now shown.
        if (listChanged || derivedState === empty) {
            derivedState = androidx.compose.runtime.d.e(DerivedLambda(activeListState, 4))
            composerImpl.updateRememberedValue(derivedState)
        }
        val buttonState = derivedState as DerivedValue
        // While loading, only the progress indicator is drawn; header, pager and button are all
        // left out.
        if (state.isLoading) {
            composerImpl.startConditionalGroup(1137562753)
            val indicatorColor = StyleHelpers.color(composerImpl, R.color.themeContrastColor)
            ComposeWidgets.progressIndicator(null, 0, IndicatorStyles.DEFAULT, indicatorColor, null, composerImpl, 384, 19)
            composerImpl.endGroup(false)
        } else {
            composerImpl.startConditionalGroup(1137757061)
            val emptyModifier = EmptyModifier.INSTANCE
            // The outer box fills the available size, and its children are the column and then the
            // button.
            val boxModifier = ModifierHelpers.fillSize(emptyModifier)
            val boxPolicy = BoxPolicies.policy(LayoutAlignments.BOX_CONTENT, false)
            val boxKeyHash = composerImpl.compoundKeyHash
            val boxLocalMap = composerImpl.currentLocalMap()
            val materializedBoxModifier = ModifierMaterializer.materialize(composerImpl, boxModifier)
            val constructor = NodeSetters.CONSTRUCTOR
            composerImpl.startNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY
            NodeUpdater.set(composerImpl, boxPolicy, setMeasurePolicy)
            val setLocalMap = NodeSetters.SET_LOCAL_MAP
            NodeUpdater.set(composerImpl, boxLocalMap, setLocalMap)
            val setKeyHash = NodeSetters.SET_COMPOSITE_KEY_HASH
            if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
                KeyHashUpdater.apply(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
            }
            val setModifier = NodeSetters.SET_MODIFIER
            NodeUpdater.set(composerImpl, materializedBoxModifier, setModifier)
            // The column spans the full width and is offset with a 16f padding value.
            val columnModifier = a.q(0.0f, 16f, 0.0f, 0.0f, 13, d.d(emptyModifier, 1.0f))
            val columnPolicy = ColumnPolicies.measurePolicy(
                LayoutArrangements.COLUMN_DEFAULT,
                LayoutAlignments.COLUMN_HORIZONTAL,
                composerImpl,
                0
            )
            val columnKeyHash = composerImpl.compoundKeyHash
            val columnLocalMap = composerImpl.currentLocalMap()
            val materializedColumnModifier = ModifierMaterializer.materialize(composerImpl, columnModifier)
            composerImpl.startNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composerImpl, columnPolicy, setMeasurePolicy)
            NodeUpdater.set(composerImpl, columnLocalMap, setLocalMap)
            if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                KeyHashUpdater.apply(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            NodeUpdater.set(composerImpl, materializedColumnModifier, setModifier)
            val data = state.content
            // With no content, an empty conditional group is still emitted so both branches keep a
            // group in the same place; the header and pager are skipped, but the button below is
            // still added to the box.
            if (data == null) {
                composerImpl.startConditionalGroup(-257111344)
                composerImpl.endGroup(false)
            } else {
                composerImpl.startConditionalGroup(-257111343)
                // Passing the same pagerState to the header and to the pager keeps the selected
                // tab and the shown page in step.
                PrayerWallHeader(state.tabs, pagerState, composerImpl, 0)
                // PagerPageContent receives the content, the full state, onIntent and all three
                // list states, and renders the page bodies.
                ComposeWidgets.horizontalPager(
                    pagerState, null, null, null, 1, 0.0f, null, null, false, null, null, null,
                    LambdaFactory.rememberLambda(
                        687735679,
                        composerImpl,
                        PagerPageContent(data, state, firstListState, onIntent, secondListState, thirdListState)
                    ),
                    composerImpl, 24576, 24576, 16366
                )
                composerImpl.endGroup(false)
            }
            // Closes the column node, so the button below becomes the box's next child rather than
            // part of the column.
            composerImpl.endGroup(true)
            val buttonAlignment = LayoutAlignments.BUTTON_POSITION
            // The button is aligned within the box by BUTTON_POSITION and padded with a 100f
            // value.
            val buttonModifier = a.q(0.0f, 0.0f, 0.0f, 100f, 7, b.a.a(emptyModifier, buttonAlignment))
            // Shows the button only while state.isButtonVisible is true. It enters with a fade
            // combined with a scale from 0.8 and leaves with the reverse, each transition built
            // from a tween of 300. Its content captures onIntent and buttonState.
            androidx.compose.animation.b.d(
                state.isButtonVisible,
                buttonModifier,
                Transitions.fadeEnter(StyleHelpers.tween(300, 0, null, 6), 2)
                    .combinedWith(Transitions.scaleEnter(StyleHelpers.tween(300, 0, null, 6), 0.8f, 4)),
                Transitions.fadeExit(StyleHelpers.tween(300, 0, null, 6), 2)
                    .combinedWith(Transitions.scaleExit(StyleHelpers.tween(300, 0, null, 6), 0.8f, 4)),
                null,
                LambdaFactory.rememberLambda(773973539, composerImpl, ButtonLambda(4, onIntent, buttonState)),
                composerImpl,
                196608,
                16
            )
            // Closes the box node, then the non-loading conditional group, in the reverse of the
            // order they were opened.
            composerImpl.endGroup(true)
            composerImpl.endGroup(false)
        }
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // Restart lambda capturing state and onIntent so the content can be recomposed by itself.
        scope.block = IndexedLambda(state, onIntent, changed, 26)
    }
}
