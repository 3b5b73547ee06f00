/*
 * Builds the holiday screens in Compose. HolidayScreen resolves a HolidayViewModel from the
 * current view model store owner, collects its uiState, starts a launch effect and a disposer, and
 * hands a themed content block the view model and state. HolidayCard lays out a column: a weighted
 * box holds holidayComponent and a reactions dialog, and ContentActions follows it. Every function
 * reads and writes remembered slots in a fixed order, so the sequence of rememberedValue and
 * updateRememberedValue calls must stay the same between compositions. Each function folds its
 * arguments' change state into a dirty bitmask (three bits per parameter above a low force bit)
 * and forwards slices of that mask to the composables it calls.
 */
@file:Suppress("UNCHECKED_CAST")

package com.veldenex.bibleChat.ui.main.ui.today.compose.calendar.holiday

import android.content.Context
import android.view.View
import androidx.compose.foundation.c
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.a
import androidx.compose.runtime.d
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.main.DashboardActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import unnamed.ActionBar
import unnamed.ActionItem
import unnamed.ActivityLocals
import unnamed.Alignments
import unnamed.AppColors
import unnamed.AppShapes
import unnamed.Arrangements
import unnamed.AskQuestionLambda
import unnamed.BoxPolicies
import unnamed.Callback
import unnamed.CallbackAction
import unnamed.CallbackLambda
import unnamed.CollectionFunctions
import unnamed.ColumnPolicies
import unnamed.CommentIcon
import unnamed.ComposableBlock
import unnamed.ComposableLambdas
import unnamed.ComposeSupport
import unnamed.ComposerCompanion
import unnamed.ComposerImplementation
import unnamed.ComposerInterface
import unnamed.ContentActionsRestart
import unnamed.ContentItem
import unnamed.DefaultExtrasOwner
import unnamed.Effects
import unnamed.EmptyViewModelExtras
import unnamed.EntryContentLambda
import unnamed.ExpandStateEffect
import unnamed.FlowCollectors
import unnamed.HolidayCardData
import unnamed.HolidayComponentRestart
import unnamed.HolidayEntry
import unnamed.HolidayLaunchEffect
import unnamed.HolidayViewModel
import unnamed.HolidayViews
import unnamed.ImmutableCollections
import unnamed.ImmutableDictionary
import unnamed.ImmutableSequence
import unnamed.KeyHashes
import unnamed.ListBuilders
import unnamed.LocalViewModelOwner
import unnamed.ModifierRoot
import unnamed.ModifierStyles
import unnamed.MutableValue
import unnamed.NodeSetters
import unnamed.NodeUpdater
import unnamed.PageIndicators
import unnamed.PagerStateBase
import unnamed.PagerStateFactory
import unnamed.PagerStateImpl
import unnamed.Painters
import unnamed.PersistentSequence
import unnamed.Preconditions
import unnamed.ReactionIcon
import unnamed.SaveableStates
import unnamed.ScopeHandle
import unnamed.ScreenRestart
import unnamed.SequenceBase
import unnamed.ShareIcon
import unnamed.ShareLambda
import unnamed.SheetOptions
import unnamed.StateLambda
import unnamed.StringResources
import unnamed.TabActionLambda
import unnamed.ThemedScreen
import unnamed.UnitKey
import unnamed.ValueCollection
import unnamed.ViewHandles
import unnamed.ViewModelDisposer
import unnamed.ViewModelExtras
import unnamed.ViewModelFactories
import unnamed.ViewModelResolver

/**
 * The screen has no parameters of its own, so changed carries only the force bit in bit 0, and the
 * second shouldExecute argument is true for any nonzero changed.
 */
fun HolidayScreen(composer: ComposerInterface, changed: Int) {
    val composerImpl = composer as ComposerImplementation
    composerImpl.startRestartGroup(1629555207)
    if (composerImpl.shouldExecute(changed and 1, changed != 0)) {
        composerImpl.startReplaceGroup(1890788296)
        val owner = LocalViewModelOwner.current(composerImpl)
        // A missing owner stops composition with IllegalStateException before any factory or
        // extras are looked up.
        if (owner == null) {
            throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        }
        val factory = ViewModelFactories.defaultFactory(owner, composerImpl)
        composerImpl.startReplaceGroup(1729797275)
        // An owner that is a DefaultExtrasOwner supplies its own creation extras; any other owner
        // gets the shared empty extras instance.
        val extras: ViewModelExtras =
            if (owner is DefaultExtrasOwner) owner.defaultViewModelCreationExtras else EmptyViewModelExtras.instance
        val resolved = ViewModelResolver.resolve(HolidayViewModel::class.java, owner, factory, extras, composerImpl)
        // These two endGroup calls close the two replace groups opened around the lookup, the
        // inner one first.
        composerImpl.endGroup(false)
        composerImpl.endGroup(false)
        val viewModel = resolved as HolidayViewModel
        val uiState = FlowCollectors.collectAsState(viewModel.uiState, composerImpl, 0)
        // The current View from the Android composition locals is wrapped into a handle that the
        // launch effect captures.
        val viewHandle = ViewHandles.from(composerImpl.consume(AndroidCompositionLocals_androidKt.f) as View)
        val activityValue = composerImpl.consume(ActivityLocals.localActivity)
        // An activity that is not a DashboardActivity, or no activity at all, reaches the launch
        // effect as null.
        val activity = if (activityValue is DashboardActivity) activityValue else null
        val context = composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Context
        // The launch block is rebuilt when any of its four captured values changes identity, or on
        // first composition while the slot still holds the empty marker.
        val launchKeysChanged = composerImpl.changedInstance(viewModel) or composerImpl.changedInstance(viewHandle) or
            composerImpl.changedInstance(activity) or composerImpl.changedInstance(context)
        var launchValue = composerImpl.rememberedValue()
        val empty = ComposerCompanion.empty
        if (launchKeysChanged || launchValue === empty) {
            val effect = HolidayLaunchEffect(viewModel, viewHandle, activity, context, null)
            composerImpl.updateRememberedValue(effect)
            launchValue = effect
        }
        val launchBlock = launchValue as Function2<Any?, Any?, Any?>
        val unitKey = UnitKey.instance
        // The effect is keyed on the constant UnitKey.instance rather than on the four captured
        // values, so rebuilding the block never changes the key.
        Effects.launchedEffect(composerImpl, unitKey, launchBlock)
        val viewModelChanged = composerImpl.changedInstance(viewModel)
        var disposerValue = composerImpl.rememberedValue()
        // The disposer depends only on the view model instance; a different instance replaces it
        // in the slot.
        if (viewModelChanged || disposerValue === empty) {
            disposerValue = ViewModelDisposer(viewModel, 15)
            composerImpl.updateRememberedValue(disposerValue)
        }
        Effects.disposableEffect(unitKey, disposerValue as Callback, composerImpl)
        // The content block captures the view model and the collected uiState object itself, not a
        // snapshot of its value.
        ThemedScreen.show(
            false,
            ComposableLambdas.remember(-1893963044, composerImpl, ComposableBlock(14, viewModel, uiState)),
            composerImpl,
            48
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    // A non-null scope gets a restart block that reruns the screen with the caller's original
    // changed value, not a recomputed one.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.restartBlock = ScreenRestart(changed, 4)
    }
}

/**
 * Change fields are three bits wide and start at bit 1: commentCount uses bits 1-3, comments 4-6,
 * reactions 7-9, item 10-12, invoke 13-15, onReactions 16-18 and modifier 19-21. In each field, 2
 * means unchanged and 4 means changed.
 */
fun ContentActions(
    commentCount: Int,
    comments: ImmutableSequence,
    reactions: ImmutableDictionary?,
    item: ContentItem,
    invoke: Callback,
    onReactions: Function0<Unit>,
    modifier: Modifier?,
    composer: ComposerInterface,
    changed: Int
) {
    val composerImpl = composer as ComposerImplementation
    composerImpl.startRestartGroup(754580418)
    // Each parameter takes its own bits in the changed flags
    var dirty: Int
    // A field the caller already filled is kept as given. An empty field is filled by comparing
    // with the stored value: passing commentCount 5 again yields 2, and a new count yields 4.
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.changedInt(commentCount)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.changed(comments)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composerImpl.changed(reactions)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composerImpl.changedInstance(item)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (composerImpl.changedInstance(invoke)) 16384 else 8192
    }
    // 0x180000 sets the modifier field to 3, which passes the skip test like an unchanged value,
    // so the modifier is never compared. The skip test masks bit 0 and the low bit of each field
    // (0x92493). It allows a skip only when the result equals 599186 (0x92492). Example: all
    // fields unchanged gives 2+16+128+1024+8192+65536 = 0x12492; adding 0x180000 gives 0x192492,
    // and masking that gives 0x92492, so the body may be skipped.
    val dirtyAll = (if ((0x30000 and changed) == 0) {
        dirty or if (composerImpl.changedInstance(onReactions)) 131072 else 65536
    } else {
        dirty
    }) or 0x180000
    // Holds the modifier passed to the restart block: ModifierRoot.instance after the body runs,
    // or the caller's modifier when the body is skipped.
    val actualModifier: Modifier?
    if (composerImpl.shouldExecute(dirtyAll and 1, (0x92493 and dirtyAll) != 599186)) {
        // The menu flag is remembered with no keys, so it survives recompositions and starts out
        // false.
        var menuValue = composerImpl.rememberedValue()
        val empty = ComposerCompanion.empty
        if (menuValue === empty) {
            menuValue = d.j(java.lang.Boolean.FALSE)
            composerImpl.updateRememberedValue(menuValue)
        }
        val showMenu = menuValue as MutableValue
        val shareTitle = StringResources.string(composerImpl, R.string.prayerWall_shareTitle)
        val devotionalTitle = StringResources.string(composerImpl, R.string.quick_action_dailyVerse_devotional)
        val verseTitle = StringResources.string(composerImpl, R.string.chat_category_verse)
        // The prompt is formatted with "NKJV" as its only format argument.
        val askPrompt = StringResources.formattedString(R.string.defaultGPTPrompt, arrayOf<Any>("NKJV"), composerImpl)
        val suggestions = ListBuilders.arrayListOf(
            arrayOf(
                StringResources.string(composerImpl, R.string.study_suggestion1),
                StringResources.string(composerImpl, R.string.study_suggestion2),
                StringResources.string(composerImpl, R.string.study_suggestion3),
                StringResources.string(composerImpl, R.string.study_suggestion4)
            )
        )
        // This second false flag is captured only by the share lambda and is separate from the
        // card-level reactions flag.
        var reactionsValue = composerImpl.rememberedValue()
        if (reactionsValue === empty) {
            reactionsValue = d.j(java.lang.Boolean.FALSE)
            composerImpl.updateRememberedValue(reactionsValue)
        }
        val showReactions = reactionsValue as MutableValue
        var scopeValue = composerImpl.rememberedValue()
        if (scopeValue === empty) {
            // The coroutine scope is created once and then reused for the share action.
            scopeValue = Effects.rememberCoroutineScope(composerImpl)
            composerImpl.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as ScopeHandle
        // Isolates the reactions field (bits 7-9); 256 means the caller or the comparison above
        // found a different map.
        val reactionsFlag = dirtyAll and 0x380
        val reactionsChanged = if (reactionsFlag == 256) 1 else 0
        var reactionCountValue = composerImpl.rememberedValue()
        // The total is recomputed only when reactions changed or on first composition. A map with
        // values 2 and 3 gives 5, and a null map gives 0; the total is stored as a boxed number.
        if (reactionsChanged != 0 || reactionCountValue === empty) {
            val values = reactions?.values() as ValueCollection?
            val total = if (values != null) CollectionFunctions.sum(values) else 0
            reactionCountValue = total
            composerImpl.updateRememberedValue(reactionCountValue)
        }
        val reactionCount = (reactionCountValue as Number).toInt()
        val shareIcon = ShareIcon.get()
        // Isolates the invoke field (bits 13-15); 16384 means invoke changed.
        val invokeFlag = dirtyAll and 0xe000
        // The share lambda is rebuilt when invoke changed, or when item or the coroutine scope
        // differ by identity.
        val shareChanged = (invokeFlag == 16384) or composerImpl.changedInstance(item) or
            composerImpl.changedInstance(coroutineScope)
        var shareValue = composerImpl.rememberedValue()
        if (shareChanged || shareValue === empty) {
            shareValue = ShareLambda(2, invoke, item, coroutineScope, showReactions)
            composerImpl.updateRememberedValue(shareValue)
        }
        val shareAction = shareValue as Function0<Unit>
        val shareItem = ActionItem(shareIcon, shareTitle, shareAction)
        val askIcon = Painters.painterResource(R.drawable.ic_ask, composerImpl, 6)
        val askTitle = StringResources.string(composerImpl, R.string.study_askQuestions)
        val invokeChanged = invokeFlag == 16384
        // The ask lambda is rebuilt when item or invoke changed, or when any of the three titles,
        // the prompt or the suggestion list differs from the stored value.
        val askChanged = composerImpl.changedInstance(item) or invokeChanged or composerImpl.changed(devotionalTitle) or
            composerImpl.changed(verseTitle) or composerImpl.changed(askPrompt) or composerImpl.changedInstance(suggestions)
        var askValue = composerImpl.rememberedValue()
        if (askChanged || askValue === empty) {
            val askLambda = AskQuestionLambda(invoke, item, devotionalTitle, verseTitle, askPrompt, suggestions, 0)
            composerImpl.updateRememberedValue(askLambda)
            askValue = askLambda
        }
        val askAction = askValue as Function0<Unit>
        val askItem = ActionItem(askIcon, askTitle, askAction)
        // The comment item has no action, and its label is the count as decimal text, so 0 shows
        // as "0".
        val commentItem = ActionItem(CommentIcon.get(), commentCount.toString(), null)
        // The reaction item shows the summed count, for example "5", and runs onReactions when
        // triggered.
        val reactionItem = ActionItem(ReactionIcon.get(), reactionCount.toString(), onReactions)
        // The order is reactions, comments, ask, share. The list is rebuilt only when the comments
        // field reads 32 or the reactions field reads 256, so a change limited to invoke, item or
        // onReactions keeps the list stored earlier.
        val itemsChanged = (if ((dirtyAll and 0x70) == 32) 1 else 0) or (if (reactionsFlag == 256) 1 else 0)
        var itemsValue = composerImpl.rememberedValue()
        if (itemsChanged != 0 || itemsValue === empty) {
            itemsValue = ImmutableCollections.listOf(arrayOf(reactionItem, commentItem, askItem, shareItem))
            composerImpl.updateRememberedValue(itemsValue)
        }
        val actionItems = itemsValue as PersistentSequence
        val boxPolicy = BoxPolicies.boxPolicy(Alignments.boxAlignment, false)
        val keyHash = composerImpl.compoundKeyHash
        val localMap = composerImpl.currentCompositionLocalMap()
        val modifierRoot = ModifierRoot.instance
        val boxModifier = ComposeSupport.materialize(composerImpl, modifierRoot)
        val factory = NodeSetters.factory
        // A node is created only while inserting; otherwise the existing node is reused. The
        // setters below then update its measure policy, locals and modifier.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        NodeUpdater.set(composerImpl, boxPolicy, NodeSetters.setMeasurePolicy)
        NodeUpdater.set(composerImpl, localMap, NodeSetters.setLocalMap)
        val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
        // The composite key hash is written only on insertion or when the stored hash differs from
        // the current one.
        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
            KeyHashes.update(keyHash, composerImpl, keyHash, setCompositeKeyHash)
        }
        NodeUpdater.set(composerImpl, boxModifier, NodeSetters.setModifier)
        val rowModifier = ModifierStyles.actionRow(
            androidx.compose.foundation.layout.d.c(
                a.q(0.0f, 8, 0.0f, 0.0f, 13, androidx.compose.foundation.layout.d.e(modifierRoot, 1.0f)),
                0.085f
            )
        )
        // The lambda over showMenu is remembered once and handed, together with the row modifier,
        // to c.c for the ActionBar modifier.
        var openMenuValue = composerImpl.rememberedValue()
        if (openMenuValue === empty) {
            openMenuValue = StateLambda(showMenu, 6)
            composerImpl.updateRememberedValue(openMenuValue)
        }
        ActionBar.show(
            actionItems,
            c.c(rowModifier, false, null, null, openMenuValue as Function0<Unit>, 7),
            composerImpl,
            0
        )
        // Each branch opens a group with its own key, so the shared endGroup(false) after the
        // branch closes whichever group was opened and the slots of the two branches never mix.
        if (showMenu.value as Boolean) {
            composerImpl.startReplaceableGroup(284569068)
            val options = ImmutableCollections.toSequence(SheetOptions.defaults)
            // Both sheet callbacks and the last action wrap invoke and are rebuilt only when the
            // invoke field reads 16384.
            val firstChanged = if (invokeFlag == 16384) 1 else 0
            var firstValue = composerImpl.rememberedValue()
            if (firstChanged != 0 || firstValue === empty) {
                firstValue = CallbackLambda(invoke, 1)
                composerImpl.updateRememberedValue(firstValue)
            }
            val firstCallback = firstValue as Callback
            val secondChanged = if (invokeFlag == 16384) 1 else 0
            var secondValue = composerImpl.rememberedValue()
            if (secondChanged != 0 || secondValue === empty) {
                secondValue = CallbackLambda(invoke, 2)
                composerImpl.updateRememberedValue(secondValue)
            }
            val secondCallback = secondValue as Callback
            // The dismiss lambda over showMenu is created once and never rebuilt.
            var dismissValue = composerImpl.rememberedValue()
            if (dismissValue === empty) {
                dismissValue = StateLambda(showMenu, 7)
                composerImpl.updateRememberedValue(dismissValue)
            }
            val dismiss = dismissValue as Function0<Unit>
            val lastChanged = if (invokeFlag == 16384) 1 else 0
            var lastValue = composerImpl.rememberedValue()
            if (lastChanged != 0 || lastValue === empty) {
                lastValue = CallbackAction(invoke, 8)
                composerImpl.updateRememberedValue(lastValue)
            }
            // (dirtyAll shr 3) and 0xe moves the comments field from bits 4-6 into the sheet's
            // first slot at bits 1-3, and 0x6000 sets the fifth slot (the dismiss lambda) to 3.
            HolidayViews.commentsSheet(
                comments,
                options,
                firstCallback,
                secondCallback,
                dismiss,
                lastValue as Function0<Unit>,
                null,
                null,
                composerImpl,
                (dirtyAll shr 3) and 0xe or 0x6000,
                192
            )
        } else {
            composerImpl.startReplaceableGroup(272841210)
        }
        composerImpl.endGroup(false)
        // This endGroup(true) closes the box node opened above, after the replaceable group has
        // been closed.
        composerImpl.endGroup(true)
        actualModifier = modifierRoot
    } else {
        composerImpl.skipToGroupEnd()
        actualModifier = modifier
    }
    // The restart block receives the original changed value and the modifier chosen in whichever
    // branch ran.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.restartBlock =
            ContentActionsRestart(commentCount, comments, reactions, item, invoke, onReactions, actualModifier, changed)
    }
}

/**
 * data's field is bits 1-3 and invoke's is bits 4-6. Both are always compared, whatever the caller
 * passed, and the caller's bits are ORed in unchanged.
 */
fun HolidayCard(data: HolidayCardData, invoke: Callback, composer: ComposerInterface, changed: Int) {
    val composerImpl = composer as ComposerImplementation
    composerImpl.startRestartGroup(1765563173)
    val dirty = (if (composerImpl.changedInstance(data)) 4 else 2) or changed or
        (if (composerImpl.changedInstance(invoke)) 32 else 16)
    // With changed 0 and both arguments unchanged, dirty is 2|16 = 18, and 18 and 0x13 is 18, so
    // the body may be skipped. A new data instance gives 4|16 = 20, which fails the test and runs
    // the body.
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val firstInputs = arrayOf<Any>()
        var firstFactory = composerImpl.rememberedValue()
        val empty = ComposerCompanion.empty
        if (firstFactory === empty) {
            firstFactory = PagerStateFactory(9)
            composerImpl.updateRememberedValue(firstFactory)
        }
        // Each pager state is saveable with an empty input array, so it is restored across
        // recreation instead of being rebuilt. The two factories differ only in the integer passed
        // to them.
        val firstPager = SaveableStates.rememberSaveable(
            firstInputs, null, firstFactory as Function0<Any?>, composerImpl, 0, 6
        ) as PagerStateBase
        val secondInputs = arrayOf<Any>()
        var secondFactory = composerImpl.rememberedValue()
        if (secondFactory === empty) {
            secondFactory = PagerStateFactory(10)
            composerImpl.updateRememberedValue(secondFactory)
        }
        val secondPager = SaveableStates.rememberSaveable(
            secondInputs, null, secondFactory as Function0<Any?>, composerImpl, 0, 6
        ) as PagerStateBase
        var expandedValue = composerImpl.rememberedValue()
        if (expandedValue === empty) {
            // The card starts expanded.
            expandedValue = d.j(java.lang.Boolean.TRUE)
            composerImpl.updateRememberedValue(expandedValue)
        }
        val expandedState = expandedValue as MutableValue
        val expanded = expandedState.value as Boolean
        var expandEffect = composerImpl.rememberedValue()
        if (expandEffect === empty) {
            expandEffect = ExpandStateEffect(expandedState, null)
            composerImpl.updateRememberedValue(expandEffect)
        }
        // The effect is keyed on the current expanded value, so each change of the flag gives the
        // effect a new key.
        Effects.launchedEffect(composerImpl, expanded, expandEffect as Function2<Any?, Any?, Any?>)
        // The second pager's current page drives the tab lambda, the chosen entry and the page
        // indicator; the first pager's page becomes the selected tab.
        val pager = secondPager as PagerStateImpl
        // The tab lambda is rebuilt only when this page number differs from the stored one;
        // otherwise the earlier lambda, with the invoke and data it captured, is kept.
        val pageChanged = composerImpl.changedInt(pager.currentPage())
        var tabActionValue = composerImpl.rememberedValue()
        if (pageChanged || tabActionValue === empty) {
            val tabLambda = TabActionLambda(invoke, data, expandedState, firstPager, secondPager, 3)
            composerImpl.updateRememberedValue(tabLambda)
            tabActionValue = tabLambda
        }
        val tabAction = tabActionValue as Callback
        // Example: with three entries, page 0 picks the first entry and pages 1 and 2 both pick
        // the third, so the middle entry is never picked here.
        val entryPageChanged = composerImpl.changedInt(pager.currentPage())
        var entryValue = composerImpl.rememberedValue()
        if (entryPageChanged || entryValue === empty) {
            // The first page shows the first entry, any other page the last one
            entryValue = if (pager.currentPage() == 0) {
                CollectionFunctions.first(data.entries) as HolidayEntry
            } else {
                CollectionFunctions.last(data.entries) as HolidayEntry
            }
            composerImpl.updateRememberedValue(entryValue)
        }
        val entry = entryValue as HolidayEntry
        // This flag starts false and is shared by the reactions dialog and the reactions action of
        // ContentActions.
        var reactionsValue = composerImpl.rememberedValue()
        if (reactionsValue === empty) {
            reactionsValue = d.j(java.lang.Boolean.FALSE)
            composerImpl.updateRememberedValue(reactionsValue)
        }
        val showReactions = reactionsValue as MutableValue
        val background = AppColors.background
        val shape = AppShapes.rounded
        // The background color and rounded shape are passed with the root modifier to a.b, and the
        // result goes through ModifierStyles.screen.
        val screenModifier = ModifierStyles.screen(androidx.compose.foundation.a.b(ModifierRoot.instance, background, shape))
        val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.columnAlignment, composerImpl, 0)
        val columnKeyHash = composerImpl.compoundKeyHash
        val columnLocals = composerImpl.currentCompositionLocalMap()
        val columnModifier = ComposeSupport.materialize(composerImpl, screenModifier)
        val factory = NodeSetters.factory
        // The column node opened here is closed by the last endGroup(true) in the body; the
        // weighted box and ContentActions are its children.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = NodeSetters.setMeasurePolicy
        NodeUpdater.set(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocalMap = NodeSetters.setLocalMap
        NodeUpdater.set(composerImpl, columnLocals, setLocalMap)
        val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
        if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
            KeyHashes.update(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
        }
        val setModifier = NodeSetters.setModifier
        NodeUpdater.set(composerImpl, columnModifier, setModifier)
        if (!(1.0f > 0.0)) {
            Preconditions.fail("invalid weight; must be greater than zero")
        }
        // Weight 1.0 with fill set lets the box take the column height left after ContentActions
        // is measured.
        val weightElement = LayoutWeightElement(1.0f, true)
        val boxPolicy = BoxPolicies.boxPolicy(Alignments.boxAlignment, false)
        val boxKeyHash = composerImpl.compoundKeyHash
        val boxLocals = composerImpl.currentCompositionLocalMap()
        val boxModifier = ComposeSupport.materialize(composerImpl, weightElement)
        // The box node is closed by the endGroup(true) that follows the reactions dialog, so
        // holidayComponent and the dialog are its children.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        NodeUpdater.set(composerImpl, boxPolicy, setMeasurePolicy)
        NodeUpdater.set(composerImpl, boxLocals, setLocalMap)
        if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
            KeyHashes.update(boxKeyHash, composerImpl, boxKeyHash, setCompositeKeyHash)
        }
        NodeUpdater.set(composerImpl, boxModifier, setModifier)
        val entries = data.entries
        val content = data.content
        // dirty shl 15 and 0x380000 moves invoke's field from bits 4-6 to bits 19-21,
        // holidayComponent's invoke slot. Every other slot is left at 0, so holidayComponent
        // compares those values itself.
        holidayComponent(
            (entries as SequenceBase).size(),
            content.title,
            pager.currentPage(),
            (firstPager as PagerStateImpl).currentPage(),
            entry,
            tabAction,
            invoke,
            composerImpl,
            dirty shl 15 and 0x380000
        )
        val reactionsVisible = showReactions.value as Boolean
        // 32 in bits 4-6 means invoke changed, which rebuilds the dialog callback.
        val invokeChanged = if ((dirty and 0x70) == 32) 1 else 0
        var reactionsCallbackValue = composerImpl.rememberedValue()
        if (invokeChanged != 0 || reactionsCallbackValue === empty) {
            reactionsCallbackValue = CallbackLambda(invoke, 3)
            composerImpl.updateRememberedValue(reactionsCallbackValue)
        }
        val reactionsCallback = reactionsCallbackValue as Callback
        var hideReactionsValue = composerImpl.rememberedValue()
        if (hideReactionsValue === empty) {
            hideReactionsValue = StateLambda(showReactions, 8)
            composerImpl.updateRememberedValue(hideReactionsValue)
        }
        ComposeSupport.reactionsDialog(
            reactionsVisible, reactionsCallback, hideReactionsValue as Function0<Unit>, null, composerImpl, 384
        )
        composerImpl.endGroup(true)
        val commentsCount = content.comments_count
        // A missing comments_count becomes 0.
        val commentCount = if (commentsCount != null) commentsCount.toInt() else 0
        val comments = content.comments
        val reactions = content.reactions
        // Null reactions stay null, which ContentActions turns into a count of 0.
        val reactionsMap = if (reactions != null) ImmutableCollections.toDictionary(reactions) else null
        val cardContent = data.content
        var showReactionsValue = composerImpl.rememberedValue()
        if (showReactionsValue === empty) {
            showReactionsValue = StateLambda(showReactions, 9)
            composerImpl.updateRememberedValue(showReactionsValue)
        }
        // dirty shl 9 and 0xe000 moves invoke's field into bits 13-15, ContentActions' invoke
        // slot. 0x30000 sets the onReactions field to 3, so ContentActions neither compares it nor
        // lets it block a skip.
        ContentActions(
            commentCount,
            comments,
            reactionsMap,
            cardContent,
            invoke,
            showReactionsValue as Function0<Unit>,
            null,
            composerImpl,
            0x30000 or (dirty shl 9 and 0xe000)
        )
        composerImpl.endGroup(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // The restart block keeps data, invoke and the caller's original changed value.
        scope.restartBlock = ComposableBlock(data, invoke, changed, 15)
    }
}

/**
 * The fields are pageCount at bits 1-3, title 4-6, currentPage 7-9, selectedTab 10-12, entry
 * 13-15, tabAction 16-18 and invoke 19-21.
 */
fun holidayComponent(
    pageCount: Int,
    title: String,
    currentPage: Int,
    selectedTab: Int,
    entry: HolidayEntry,
    tabAction: Callback,
    invoke: Callback,
    composer: ComposerInterface,
    changed: Int
) {
    val composerImpl = composer as ComposerImplementation
    composerImpl.startRestartGroup(-1963964946)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.changedInt(pageCount)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.changed(title)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composerImpl.changedInt(currentPage)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composerImpl.changedInt(selectedTab)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (composerImpl.changed(entry)) 16384 else 8192
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or if (composerImpl.changedInstance(tabAction)) 131072 else 65536
    }
    val dirtyAll = if ((0x180000 and changed) == 0) {
        dirty or if (composerImpl.changedInstance(invoke)) 1048576 else 524288
    } else {
        dirty
    }
    // All seven fields unchanged give 2+16+128+1024+8192+65536+524288 = 0x92492, which equals
    // 599186 after masking, so the body may be skipped. Any single field at 4 clears its low bit
    // and forces the body to run.
    if (composerImpl.shouldExecute(dirtyAll and 1, (0x92493 and dirtyAll) != 599186)) {
        val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.columnAlignment, composerImpl, 0)
        val keyHash = composerImpl.compoundKeyHash
        val localMap = composerImpl.currentCompositionLocalMap()
        val columnModifier = ComposeSupport.materialize(composerImpl, ModifierRoot.instance)
        val factory = NodeSetters.factory
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        NodeUpdater.set(composerImpl, columnPolicy, NodeSetters.setMeasurePolicy)
        NodeUpdater.set(composerImpl, localMap, NodeSetters.setLocalMap)
        val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
            KeyHashes.update(keyHash, composerImpl, keyHash, setCompositeKeyHash)
        }
        NodeUpdater.set(composerImpl, columnModifier, NodeSetters.setModifier)
        val shifted = dirtyAll shr 3
        // dirtyAll and 0xe keeps pageCount's field in the first slot, and shifted and 0x70 moves
        // currentPage's field from bits 7-9 into the indicator's second slot at bits 4-6.
        PageIndicators.indicator(pageCount, currentPage, null, composerImpl, shifted and 0x70 or (dirtyAll and 0xe), 4)
        // The flags move title's field into the first slot and selectedTab's field (shr 6) into
        // the second, and 0x30000 sets the sixth slot, the content lambda, to 3.
        HolidayViews.tabbedHeader(
            title,
            selectedTab,
            null,
            null,
            null,
            ComposableLambdas.remember(
                -536930862,
                composerImpl,
                EntryContentLambda(0, entry, title, tabAction, invoke)
            ),
            composerImpl,
            shifted and 0xe or 0x30000 or (dirtyAll shr 6 and 0x70)
        )
        // Closes the column node that holds the indicator and the tabbed header.
        composerImpl.endGroup(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // The restart block keeps all seven arguments and the caller's original changed value.
        scope.restartBlock =
            HolidayComponentRestart(pageCount, title, currentPage, selectedTab, entry, tabAction, invoke, changed)
    }
}
