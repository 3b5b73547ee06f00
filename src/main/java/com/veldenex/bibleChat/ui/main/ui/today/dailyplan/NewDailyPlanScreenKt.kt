/*
 * Renders the daily-plan screen with Jetpack Compose. NewDailyPlanScreen gets a
 * NewDailyPlanViewModel from the current ViewModelStoreOwner, collects its uiState and passes the
 * state plus two bound view-model functions to DailyPlanStateContent. That function shows a
 * loading indicator, an error text or DailyPlanPager, which lays out a page indicator, a card
 * pager, an action bar for the current card and an optional bottom button. User input travels back
 * up as ActionSink callbacks that end in the view model's onAction. Every function reads
 * remembered values by position in the composer's slot table, so the order of rememberedValue
 * calls and of group starts and ends must stay the same across compositions.
 */
package com.veldenex.bibleChat.ui.main.ui.today.dailyplan

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.LocalView
import com.basmo.BibleChat.R
import com.veldenex.bibleChat.ui.main.DashboardActivity
import java.util.Date
import unnamed.ActionBarRestartLambda
import unnamed.ActionItem
import unnamed.ActionItemArray
import unnamed.ActionItemCard
import unnamed.ActionItemCardInfo
import unnamed.ActionRowHelper
import unnamed.ActionSink
import unnamed.AlignmentDefaults
import unnamed.AppShapes
import unnamed.AskClickLambda
import unnamed.BarColors
import unnamed.BottomActionButton
import unnamed.BoundFunctionReference
import unnamed.ButtonHelper
import unnamed.CardInfoResolver
import unnamed.CardRestartLambda
import unnamed.CardShownEffect
import unnamed.CardStyles
import unnamed.ClickLambda
import unnamed.ColorUtils
import unnamed.ColumnMeasurePolicy
import unnamed.CommentActionLambda
import unnamed.CommentDefaults
import unnamed.CommentIcon
import unnamed.ComposableLambdaHelper
import unnamed.ComposeExceptions
import unnamed.ComposeModifierHelper
import unnamed.ComposeNodeFactories
import unnamed.ComposeStrings
import unnamed.Composer
import unnamed.ComposerEmptyHolder
import unnamed.ComposerImpl
import unnamed.ComposerRecompose
import unnamed.ComposerSetter
import unnamed.ContentRestartLambda
import unnamed.ContentScales
import unnamed.ContentState
import unnamed.CoroutineScopeHolder
import unnamed.DailyPlanComponents
import unnamed.DailyPlanScreenEffect
import unnamed.EmptyList
import unnamed.ErrorState
import unnamed.FeelingChangeLambda
import unnamed.FeelingState
import unnamed.FeelingStyle
import unnamed.FirstShowEffect
import unnamed.HasDefaultViewModelExtras
import unnamed.HowYouFeelRestartLambda
import unnamed.IconResources
import unnamed.ImageComposables
import unnamed.ImageResources
import unnamed.InitialValueLambda
import unnamed.InsetsHelper
import unnamed.LayoutExtKt
import unnamed.ListState
import unnamed.ListStateHolder
import unnamed.ListUtilsKt
import unnamed.ListenClickLambda
import unnamed.LoadingState
import unnamed.LocalActivity
import unnamed.LocalViewModelStoreOwner
import unnamed.MessageList
import unnamed.ModifierExtKt
import unnamed.MutableStateHolder
import unnamed.NewDailyPlanState
import unnamed.NewDailyPlanViewModel
import unnamed.PaddingValuesFactory
import unnamed.PageChangeLambda
import unnamed.PageContentLambda
import unnamed.PageIndicator
import unnamed.PointerInputHelper
import unnamed.PrayIcon
import unnamed.PreconditionsKt
import unnamed.ProgressEffect
import unnamed.ProgressInfo
import unnamed.ProviderLambda
import unnamed.RowMeasurePolicy
import unnamed.SaveableHelper
import unnamed.ScreenDisposeLambda
import unnamed.ScreenRestartLambda
import unnamed.ShareClickLambda
import unnamed.SinkActionLambda
import unnamed.SinkArgLambda
import unnamed.StateCollector
import unnamed.StateHolder
import unnamed.StringResources
import unnamed.SwipeInputHandler
import unnamed.TextComposable
import unnamed.TypographyDefaults
import unnamed.UiHelpers
import unnamed.UiUtils
import unnamed.VerticalArrangements
import unnamed.ViewModelExtKt
import unnamed.ViewModelExtrasDefaults
import unnamed.ViewModelFactory

/**
 * Entry point of the screen; it takes only the composer and a flag word. The body runs when
 * shouldExecute accepts the force bit (i and 1) and the test i != 0. Otherwise skipToGroupEnd
 * keeps the output of the last run. When it runs, it builds the view model, two effects and two
 * callbacks, then composes DailyPlanStateContent.
 */
fun NewDailyPlanScreen(unit: Composer?, i: Int) {
    val m1 = unit as ComposerImpl
    // Paired with the endRestartGroup at the end. The scope returned there gets a restart block,
    // so this function can be recomposed on its own with the same i.
    m1.startRestartGroup(718232845)
    if (m1.shouldExecute(i and 1, i != 0)) {
        m1.startReplaceableGroup(1890788296)
        // Throws IllegalStateException when no owner is provided, since the view model cannot be
        // scoped without one.
        val owner = LocalViewModelStoreOwner.current(m1)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val curingkey = ViewModelExtKt.createViewModelFactory(owner, m1)
        m1.startReplaceableGroup(1729797275)
        // Owners that expose default creation extras pass them to the factory. Any other owner
        // gets the empty extras, so creation still proceeds.
        val extras = if (owner is HasDefaultViewModelExtras) owner.getDefaultViewModelCreationExtras() else ViewModelExtrasDefaults.empty
        val factort = ViewModelFactory.create(NewDailyPlanViewModel::class.java, owner, curingkey, extras, m1)
        // These two end calls close the two replaceable groups opened above, innermost first.
        // Dropping or reordering one would misalign every slot read after it.
        m1.end(false)
        m1.end(false)
        val newDailyPlanVM = factort as NewDailyPlanViewModel

        // uiState is read through a state holder, so a new value recomposes this function. The
        // value itself is read further down with getValue.
        val state_ = StateCollector.collect(newDailyPlanVM.uiState, m1, 0)

        // contexty and margin both come from the hosting View. context is null when the activity
        // is not a DashboardActivity, and the lambdas below receive that null as it is.
        val contexty: Context = (m1.consume(LocalView) as View).context
        val margin = InsetsHelper.fromView(m1.consume(LocalView) as View)
        val context = m1.consume(LocalActivity.local) as? DashboardActivity


        // The effect block is rebuilt when a captured input changes by instance, or when the state
        // holder changes by equality. Kotlin's `or` does not short-circuit, so every changed call
        // runs on every pass and the slot reads keep their order.
        var c = m1.changedInstance(newDailyPlanVM) or m1.changedInstance(margin) or m1.changed(state_) or
                m1.changedInstance(context) or m1.changedInstance(contexty)
        var value = m1.rememberedValue()
        // ComposerEmptyHolder.empty marks a slot that was never written, so the first composition
        // always builds the value even when no input reports a change.
        if (c || value == ComposerEmptyHolder.empty) {
            value = DailyPlanScreenEffect(null, margin, newDailyPlanVM, state_, contexty, context)
            m1.updateRememberedValue(value)
        }
        // Unit is passed as the effect key; the inputs reach the effect only through the captured
        // block.
        val suspendF = value as (Any?, Any?) -> Any?
        ButtonHelper.launchedEffect(m1, Unit, suspendF)


        // Rebuilt only when the view model or activity instance changes. The View-derived margin
        // and context are not captured by the dispose handler.
        val i0 = m1.changedInstance(newDailyPlanVM) or m1.changedInstance(context)
        var value3 = m1.rememberedValue()
        if (i0 || value3 == ComposerEmptyHolder.empty) {
            value3 = ScreenDisposeLambda(15, newDailyPlanVM, context)
            m1.updateRememberedValue(value3)
        }
        // The dispose handler is also keyed on Unit and receives the view model and the possibly
        // null DashboardActivity.
        ButtonHelper.disposableEffect(
            Unit,
            value3 as ActionSink,
            m1
        )



        // The cast assumes the collected value is always a NewDailyPlanState; any other type
        // throws ClassCastException here.
        val uiState = state_.getValue() as NewDailyPlanState
        // Kept in the slot table so DailyPlanStateContent gets the same reference across
        // recompositions while the view model is unchanged. A fresh reference each pass would make
        // its changedInstance check report a change every time.
        val c3 = m1.changedInstance(newDailyPlanVM)
        var value2 = m1.rememberedValue()
        if (c3 || value2 == ComposerEmptyHolder.empty) {
            // A callable reference bound to the view model's onAction, which takes one
            // NewDailyPlanAction. The JVM descriptor string names that exact signature.
            value2 =
                BoundFunctionReference(
                    1,
                    newDailyPlanVM,
                    NewDailyPlanViewModel::class.java,
                    "onAction",
                    "onAction(Lcom/veldenex/bibleChat/ui/main/ui/today/dailyplan/NewDailyPlanAction;)V",
                    0,
                    24
                )


            m1.updateRememberedValue(value2)
        }
        val onAction = value2

        val i4 = m1.changedInstance(newDailyPlanVM)
        var value21 = m1.rememberedValue()
        if (i4 || value21 == ComposerEmptyHolder.empty) {
            // The same pattern for checkIfBibleVerseExists, a predicate that takes one String and
            // returns a Boolean. It reaches the card pages as the mt sink.
            value21 =
                BoundFunctionReference(
                    1,
                    newDailyPlanVM,
                    NewDailyPlanViewModel::class.java,
                    "checkIfBibleVerseExists",
                    "checkIfBibleVerseExists(Ljava/lang/String;)Z",
                    0,
                    25
                )

            m1.updateRememberedValue(value21)
        }

        // i is 0, so DailyPlanStateContent compares all three arguments itself instead of relying
        // on flags from this caller.
        DailyPlanStateContent(
            pizzaState = uiState,
            sink = onAction as ActionSink,
            mt = value21 as ActionSink,
            m = m1,
            i = 0
        )
    } else {
        m1.skipToGroupEnd()
    }
    val scopeUpdate = m1.endRestartGroup()
    if (scopeUpdate != null) {
        scopeUpdate.block = ScreenRestartLambda(i, 13)
    }
}

/**
 * Shows the action row for the current card and, while shareVisible is true, a comments sheet. i
 * is the comment count, h the comment list, w the card and mt the action sink. The items depend on
 * w.type: "verse" and "devotional" get listen, comment count, ask and share; "prayer" gets listen,
 * ask and share; any other type gets an empty list. For example, a "prayer" card with i = 12 shows
 * three items and no "12" label.
 */
fun CardActionBar(i: Int, h: MessageList, w: ActionItemCard, mt: ActionSink, modifier: Modifier, m: Composer?, i2: Int) {
        val m1 = m as ComposerImpl
        m1.startRestartGroup(-684802947)
        // Each parameter contributes two bits to the changed mask.
        var i3 = i2
        // A slot that is already non-zero in i2 carries the caller's change state. Only a zero
        // slot is compared here: for i, changed gives 4 and unchanged gives 2.
        if ((i2 and 6) == 0) {
            i3 = (if (m1.changed(i)) 4 else 2) or i3
        }
        if ((i2 and 0x30) == 0) {
            i3 = i3 or (if (m1.changed(h)) 32 else 16)
        }
        if ((i2 and 0x180) == 0) {
            i3 = i3 or (if (m1.changedInstance(w)) 256 else 128)
        }
        if ((i2 and 0xc00) == 0) {
            i3 = i3 or (if (m1.changedInstance(mt)) 2048 else 1024)
        }
        if ((i2 and 0x6000) == 0) {
            i3 = i3 or (if (m1.changed(modifier)) 16384 else 8192)
        }
        // Only bit 0 and the low bit of each parameter's flags are tested. If all five arguments
        // are unchanged, i3 holds 2 | 16 | 128 | 1024 | 8192 = 0x2492, the test is false and the
        // body may be skipped. Any changed argument sets a 4, 32, 256, 2048 or 16384 bit instead,
        // and the body runs.
        if (m1.shouldExecute(
                i3 and 1,
                (i3 and 0x2493) != 0x2492
            )) {
            // Remembered with no keys, so it is created once on first composition and holds
            // whether the comments sheet is open.
            var shareVisible = m1.rememberedValue()
            if (shareVisible == ComposerEmptyHolder.empty) {
                shareVisible = mutableStateOf(false)
                m1.updateRememberedValue(shareVisible)
            }
            shareVisible as MutableStateHolder
            val shareText = StringResources.stringResource(
                m1,
                R.string.prayerWall_shareTitle
            )
            val bibleVerse = StringResources.stringResource(m1, R.string.quick_action_dailyVerse_devotional)
            val tag_Verse = StringResources.stringResource(m1, R.string.chat_category_verse)
            // The format argument "NKJV" is substituted into the defaultGPTPrompt resource, and
            // the result feeds the ask action.
            val bibleVersion = StringResources.formattedStringResource(
                R.string.defaultGPTPrompt,
                arrayOf<Any>(
                    "NKJV"
                ),
                m1
            )
            // Four suggestion strings in a fixed order, captured by the ask callback below.
            val questionList =
                arrayListOf(
                   StringResources.stringResource(m1, R.string.study_suggestion1),
                   StringResources.stringResource(m1, R.string.study_suggestion2),
                   StringResources.stringResource(m1, R.string.study_suggestion3),
                   StringResources.stringResource(m1, R.string.study_suggestion4)
                )
            // verseBeat and beatListener are each remembered once and handed to the share
            // callback, so it sees the same state and coroutine scope on every pass.
            var verseBeat  = m1.rememberedValue()
            if (verseBeat == ComposerEmptyHolder.empty){
                verseBeat  = mutableStateOf(false)
                m1.updateRememberedValue(verseBeat )
            }
            verseBeat  as MutableStateHolder

            var  beatListener  = m1.rememberedValue()
            if ( beatListener == ComposerEmptyHolder.empty){
                 beatListener  =  ButtonHelper.rememberScope(m1)
                m1.updateRememberedValue( beatListener )
            }
            beatListener  as CoroutineScopeHolder


            val painter = IconResources.painterResource(
                R.drawable.ic_listen,
                m1, 6
            )
            val title = StringResources.stringResource(
                m1,
                R.string.panicButton_listen
            )

            // i5 isolates mt's flag slot (bits 10-12); 2048 there means mt was found changed. For
            // example, the pager moves its own mt flags into these bits, so a changed sink arrives
            // as 2048 and every callback built from mt is rebuilt.
            val i5 = i3 and 0x1c00
            val ibibody = (i5 == 2048) or m1.changedInstance(w)
            var value = m1.rememberedValue()
            if (ibibody || value == ComposerEmptyHolder.empty) {
                // Captures mt and w and is rebuilt when either changes, so the click acts on the
                // current card through the current sink.
                value = ListenClickLambda(
                    26, mt, w
                )
                m1.updateRememberedValue(value)
            }
            val listen = ActionItem(
                painter,
                title,
                value as () -> Unit
            )

            // The share item pairs PrayIcon's icon with the prayer-wall share title. Its callback
            // also receives the remembered coroutine scope and verseBeat.
            val prayIcon = PrayIcon.icon()
            val ibibym = (i5 == 2048) or m1.changedInstance(w) or m1.changedInstance(beatListener)
            var value2 = m1.rememberedValue()
            if (ibibym || value2 == ComposerEmptyHolder.empty) {
                value2 = ShareClickLambda(
                    4, mt, w,
                    beatListener ,
                    verseBeat
                )
                m1.updateRememberedValue(value2)
            }
            val share = ActionItem(
                prayIcon,
                shareText,
                value2 as () -> Unit
            )

            val listItem3 = IconResources.painterResource(
                R.drawable.ic_ask,
                m1, 6
            )
            val springLayout = StringResources.stringResource(
                m1,
                R.string.study_askQuestions
            )

            val ibiby = i5 == 2048
            // Rebuilt when w, mt, any of the three strings or the suggestion list changes, because
            // AskClickLambda captures all of them.
            val ibi3 = m1.changedInstance(w) or ibiby or m1.changed(bibleVerse) or m1.changed(tag_Verse) or
                    m1.changed(bibleVersion) or m1.changedInstance(questionList)
            var value3 = m1.rememberedValue()
            if (ibi3 || value3 == ComposerEmptyHolder.empty) {
                value3 = AskClickLambda(
                    mt,
                    w,
                    bibleVerse,
                    tag_Verse,
                    bibleVersion,
                    questionList,
                    1
                )
                m1.updateRememberedValue(value3)
            }
            val buttonsListPlane = ActionItem(
                listItem3,
                springLayout,
                value3 as () -> Unit
            )

            // Shows the comment count i as text and carries no action. Opening the comments is
            // handled by the click modifier on the whole row.
            val ibiCurry = ActionItem(
                CommentIcon.icon(),
                i.toString(),
                null
            )


            // The list is recomputed when w.type changes, or when the flag slots show i changed
            // (bits 1-3 equal to 4) or h changed (bits 4-6 equal to 32).
            val ibi_flight_stting = m1.changed(w.type) or (((i3 and 0x70) == 32)
                    or ((i3 and 0xe) == 4))
            var actionListHasChildes = m1.rememberedValue()
            if (ibi_flight_stting || actionListHasChildes == ComposerEmptyHolder.empty) {
                // Example: "verse" yields listen, comment count, ask and share in that order;
                // "prayer" omits the count item.
                actionListHasChildes =
                    when (w.type) {
                        "verse" -> ListUtilsKt.listOfItems(arrayOf(listen, ibiCurry, buttonsListPlane, share))
                        "devotional" -> ListUtilsKt.listOfItems(
                            arrayOf(
                                listen,
                                ibiCurry,
                                buttonsListPlane,
                                share
                            )
                        )
                        "prayer" -> ListUtilsKt.listOfItems(arrayOf(listen, buttonsListPlane, share))
                        else -> EmptyList.INSTANCE

                    }


                m1.updateRememberedValue(actionListHasChildes)
            }
            val actionList = actionListHasChildes as ActionItemArray
            // Everything up to the setModifier call emits one layout node. A top-start measure
            // policy, the composition locals, the compound key hash and the materialized modifier
            // are written into it. createNode runs only while inserting; otherwise the existing
            // node is reused. The end(true) at the close of this block ends the node.
            val m = RowMeasurePolicy.boxMeasurePolicy(AlignmentDefaults.topStart, false)
            val i4 = m1.compoundKeyHash
            val h1 = m1.currentCompositionLocalMap
            val modifier21 = ComposeModifierHelper.materialize(m1, modifier)
            val b1 = ComposeNodeFactories.nodeConstructor
            m1.startReusableNode()
            if (m1.inserting) {
                m1.createNode(b1)
            } else {
                m1.useNode()
            }

            ComposerSetter.set(m1, m, ComposeNodeFactories.setMeasurePolicy)
            ComposerSetter.set(m1, h1, ComposeNodeFactories.setCompositionLocalMap)
            val j = ComposeNodeFactories.setCompositeKeyHash
            // The key hash is written only on insert or when the stored value differs, which
            // avoids a redundant update on every pass.
            if (m1.inserting || m1.rememberedValue() != Integer.valueOf(i4)) {
                ComposerRecompose.updateCompositeKeyHash(i4, m1, i4, j)
            }
            ComposerSetter.set(m1, modifier21, ComposeNodeFactories.setModifier)

            val modifierC = ModifierExtKt.decorateActionRow(
                androidx.compose.foundation.layout.d.c(
                    androidx.compose.foundation.layout.a.q(
                        0.0f, 8f, 0.0f, 0.0f,
                        13, androidx.compose.foundation.layout.d.e(
                            Modifier, 1.0f
                        )
                    ), 0.075f
                )
            )


            // Remembered once and bound to shareVisible. It becomes the click handler of the whole
            // action row, so tapping the row is what drives the sheet state.
            var valuempkmp = m1.rememberedValue()
            if (valuempkmp == ComposerEmptyHolder.empty) {
                valuempkmp = ClickLambda(shareVisible, 19)
                m1.updateRememberedValue(valuempkmp)
            }
            val modifier2: Modifier =
                androidx.compose.foundation.c.c(modifierC, false, null, null, valuempkmp as () -> Unit, 7)
            ActionRowHelper.actionRow(
                actionList,
                modifier2,
                m1,
                0
            )
            // The sheet branch and the empty else branch open groups with different keys. Toggling
            // visibility therefore replaces the group instead of reusing the other branch's slots.
            if (shareVisible.getValue() as Boolean) {
                m1.startReplaceGroup(1788523101)
                val listOf = ListUtilsKt.singleItemList(CommentDefaults.defaultItem)




                // The two CommentActionLambda callbacks share mt and w and differ only in their
                // last argument. Each is rebuilt when mt or w changes.
                val ibi5500 = (i5 == 2048) or m1.changedInstance(w)
                var value4 = m1.rememberedValue()
                if (ibi5500 || value4 == ComposerEmptyHolder.empty) {
                    value4 = CommentActionLambda(
                        mt,
                        w,
                        0
                    )
                    m1.updateRememberedValue(value4)
                }


                val ibi5515 = (i5 == 2048) or m1.changedInstance(w)
                var value5 = m1.rememberedValue()
                if (ibi5515 || value5 == ComposerEmptyHolder.empty) {
                    value5 = CommentActionLambda(mt, w, 1)
                    m1.updateRememberedValue(value5)
                }

                // The close callback captures only shareVisible, whose identity never changes, so
                // it is remembered without keys.
                var value6 = m1.rememberedValue()
                if (value6 == ComposerEmptyHolder.empty) {
                    value6 = ClickLambda(shareVisible, 20)
                    m1.updateRememberedValue(value6)
                }

                val ibi5600 = i5 == 2048
                var value7 = m1.rememberedValue()
                if (ibi5600 || value7 == ComposerEmptyHolder.empty) {
                    value7 = SinkActionLambda(mt, 5)
                    m1.updateRememberedValue(value7)
                }



                // The flag word shifts h's slot (bits 4-6) right by three into bits 1-3, the slot
                // of commentsSheet's first argument, and adds 0x6000. Example: h reported changed
                // is 32 in i3, and 32 shr 3 = 4, which means "changed" in the first slot.
                LayoutExtKt.commentsSheet(
                    h,
                    listOf,
                    value4 as ActionSink,
                    value5 as ActionSink,
                    value6 as () -> Unit,
                    value7 as () -> Unit,
                    null,
                    null,
                    m1,
                    ((i3 shr 3) and 0xe) or 0x6000,
                    192
                )
            } else {
                m1.startReplaceGroup(1768014059)
            }
            // Closes the replace group opened by whichever branch ran; the end(true) that follows
            // closes the layout node.
            m1.end(false)
            m1.end(true)
        } else {
            m1.skipToGroupEnd()
        }
        val scopeUpdate = m1.endRestartGroup()
        if (scopeUpdate != null) {
            // The restart block captures every argument and the original i2, not the computed i3,
            // so a restart recomputes the change flags.
            scopeUpdate.block = ActionBarRestartLambda(
                i, h, w, mt, modifier, i2
            )
        }

    }


/**
 * Chooses what to show from the UI state: LoadingState gives a loading indicator, ContentState
 * gives DailyPlanPager and ErrorState gives centered text. Any other subtype throws from
 * noWhenBranch, so a new state class must be handled here.
 */
fun DailyPlanStateContent(pizzaState: NewDailyPlanState, sink: ActionSink, mt: ActionSink, m: Composer?, i: Int) {
    val pizza = pizzaState
    val m1 = m as ComposerImpl
    m1.startRestartGroup(-812431938)
    // Unlike CardActionBar, this does not check the caller's slots first; each argument's result
    // is ORed onto i. With i = 0 from NewDailyPlanScreen, this is a plain comparison of all three.
    val i2 = i or (if (m1.changed(pizza)) 4 else 2) or
            (if (m1.changedInstance(sink)) 32 else 16) or (if (m1.changedInstance(mt)) 256 else 128)
    // The same skip test for three arguments: unchanged values give 2 | 16 | 128 = 0x92, which
    // allows skipping.
    if (m1.shouldExecute(i2 and 1, (i2 and 0x93) != 0x92)) {
        if (pizza is LoadingState) {
            m1.startReplaceGroup(-1018911591)
            DailyPlanComponents.loadingIndicator(
                null,
                0,
                0L,
                0L,
                null,
                m1,
                0,
                31
            )
            m1.end(false)
        } else if (pizza is ContentState) {
            m1.startReplaceGroup(-1018820668)
            // i2 and 0x3f0 keeps only the flags of sink and mt (bits 4-9), which sit in the same
            // slots as DailyPlanPager's second and third parameters. The state's slot is dropped,
            // so the pager compares its ContentState itself.
            DailyPlanPager(pizza, sink, mt, m1, i2 and 0x3f0)
            m1.end(false)
        } else {
            // LoadingState and ContentState are handled above, so reaching here with anything
            // other than ErrorState means the state type is unhandled.
            if (pizza !is ErrorState) {
                throw ComposeExceptions.noWhenBranch(
                    m1,
                    936961819,
                    false
                )
            }
            m1.startReplaceGroup(-1018589687)
            // Emits a centered Box through the same node sequence as in CardActionBar. Its
            // end(true) is followed by end(false) for the replace group.
            val m = RowMeasurePolicy.boxMeasurePolicy(AlignmentDefaults.center, false)
            val i3 = m1.compoundKeyHash
            val h = m1.currentCompositionLocalMap
            val modifier =
                ComposeModifierHelper.materialize(
                    m1,
                    Modifier
                )
            val b1 = ComposeNodeFactories.nodeConstructor
            m1.startReusableNode()
            if (m1.inserting) {
                m1.createNode(b1)
            } else {
                m1.useNode()
            }
            ComposerSetter.set(m1, m, ComposeNodeFactories.setMeasurePolicy)
            ComposerSetter.set(m1, h, ComposeNodeFactories.setCompositionLocalMap)
            val j = ComposeNodeFactories.setCompositeKeyHash
            if (m1.inserting || m1.rememberedValue() != Integer.valueOf(i3)) {
                ComposerRecompose.updateCompositeKeyHash(i3, m1, i3, j)
            }
            ComposerSetter.set(m1, modifier, ComposeNodeFactories.setModifier)
            // The message is a fixed literal, not a string resource, styled with the body
            // typography.
            TextComposable.text(
                "ERROR OCURRED",
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                TypographyDefaults.typography.bodyStyle,
                m1,
                6,
                0,
                65534
            )
            m1.end(true)
            m1.end(false)
        }
    } else {
        m1.skipToGroupEnd()
    }
    val scopeUpdate = m1.endRestartGroup()
    if (scopeUpdate != null) {
        scopeUpdate.block = ContentRestartLambda(
            pizza, sink, mt, i, 19
        )
    }
}

/**
 * Renders the "how you feel" card: a full-size background image, system bar colours, a feeling
 * picker and a footer. The selected feeling lives in a remembered FeelingState seeded from
 * w.data.content. date picks the prompt: today's date gives the standard description, and any
 * other day gives a description containing the formatted date. function goes to the picker and
 * function1 to the footer.
 */
fun HowYouFeelCard(w: ActionItemCard, date: Date, function: () -> Unit, mt: ActionSink, function1: () -> Unit, m: Composer?, i: Int) {
        val m1 = m as ComposerImpl
        m1.startRestartGroup(1680137414)
        var i2 = i
        if ((i and 6) == 0) {
            i2 = (if (m1.changedInstance(w)) 4 else 2) or i2
        }
        if ((i and 0x30) == 0) {
            i2 = i2 or (if (m1.changedInstance(date)) 32 else 16)
        }
        if ((i and 0x180) == 0) {
            i2 = i2 or (if (m1.changedInstance(function)) 256 else 128)
        }
        if ((i and 0xc00) == 0) {
            i2 = i2 or (if (m1.changedInstance(mt)) 2048 else 1024)
        }
        if ((i and 0x6000) == 0) {
            i2 = i2 or (if (m1.changedInstance(function1)) 16384 else 8192)
        }
        if (m1.shouldExecute(
                i2 and 1,
                (i2 and 0x2493) != 0x2492
            )) {
            // Seeded once. The first flag is true when content is null or empty, and the text
            // falls back to s when content is null. Because no key is given, later changes to
            // w.data do not reseed this state.
            var value = m1.rememberedValue()
            val s = ""
            if (value == ComposerEmptyHolder.empty) {
                value = mutableStateOf(
                    FeelingState(
                        w.data?.content.isNullOrEmpty(),
                        w.data?.content ?: s
                    )
                )
                m1.updateRememberedValue(value)
            }
            value as MutableStateHolder
            // Card info is resolved from w.type on first composition only and is not refreshed if
            // w.type later changes.
            var actionItemCardInfoStatWeb = m1.rememberedValue()
            if (actionItemCardInfoStatWeb == ComposerEmptyHolder.empty) {
                actionItemCardInfoStatWeb = CardInfoResolver.resolve(
                    w.type,
                    "new"
                )
                m1.updateRememberedValue(actionItemCardInfoStatWeb)
            }
            actionItemCardInfoStatWeb as ActionItemCardInfo
            val m = RowMeasurePolicy.boxMeasurePolicy(AlignmentDefaults.topStart, false)

            val i3 = m1.compoundKeyHash
            val h = m1.currentCompositionLocalMap
            val modifier = ComposeModifierHelper.materialize(
                m1,
                Modifier
            )
            val b1 = ComposeNodeFactories.nodeConstructor
            m1.startReusableNode()
            if (m1.inserting) {
                m1.createNode(b1)
            } else {
                m1.useNode()
            }

            ComposerSetter.set(m1, m, ComposeNodeFactories.setMeasurePolicy)
            ComposerSetter.set(m1, h, ComposeNodeFactories.setCompositionLocalMap)
            val j = ComposeNodeFactories.setCompositeKeyHash
            if (m1.inserting || m1.rememberedValue() != Integer.valueOf(i3)) {
                ComposerRecompose.updateCompositeKeyHash(i3, m1, i3, j)
            }
            ComposerSetter.set(m1, modifier, ComposeNodeFactories.setModifier)

            // The background comes from the "howYouFeel" card info rather than from w.type, so
            // every card drawn here uses that background.
            val painter = ImageResources.painter(
                CardInfoResolver.resolve(
                    "howYouFeel",
                    "new"
                ).backgroundImage(), m1, 0
            )
            ImageComposables.image(
                painter,
                s,
                androidx.compose.foundation.layout.d.d(Modifier, 1.0f),
                null,
                ContentScales.crop,
                0.0f,
                null,
                m1,
                25008,
                104
            )
            // Three bar colours are built in this order: the dark colour at 0.8 alpha composited
            // over the light colour at 0.7, a blend of both at 0.2, and plain dark at 0.8. They go
            // into BarColors in the same order.
            val c2 = ColorUtils.dark
            val b2 = ColorUtils.withAlpha(0.8f, c2)
            val g = ColorUtils.light
            val l = UiHelpers.compositeOver(b2, ColorUtils.withAlpha(0.7f, g))
            val l1 = UiHelpers.compositeOver(ColorUtils.withAlpha(0.2f, c2), ColorUtils.withAlpha(0.2f, g))
            val b3 = ColorUtils.withAlpha(0.8f, c2)
            UiHelpers.systemBarColors(null, BarColors(l, b3, l1), CardStyles.barStyle, m1, 384)
            val currentFeeling = value.getValue() as FeelingState
            val u = FeelingStyle.defaultStyle
            // Both branches leave one group in the slot table. groupStringResource takes a group
            // key, and the else branch opens and closes its own group, so switching between days
            // does not misalign slots.
            val string = if (UiHelpers.isSameDay(date, Date())) {
                ComposeStrings.groupStringResource(
                    m1,
                    -71277633,
                    R.string.personalisedJourney_howYouFeel_description,
                    m1,
                    false
                )
            } else {
                m1.startReplaceGroup(-71170249)
                // formatDate may return null; in that case s is substituted into the format.
                val formattedDate = UiHelpers.formatDate(date)
                val string2 =
                    StringResources.formattedStringResource(
                        R.string.personalisedJourney_howYouFeel_OldDay_description,
                        arrayOf<Any>(formattedDate ?: s), m1
                    )
                m1.end(false)
                string2
            }

            // Rebuilt when w changes or when mt's slot (bits 10-12) reads 2048. The callback
            // writes to the same remembered state holder that it captures.
            val ibi3000 = m1.changedInstance(w) or ((i2 and 0x1c00) == 2048)
            var pt = m1.rememberedValue()
            if (ibi3000 || pt == ComposerEmptyHolder.empty) {
                pt = FeelingChangeLambda(
                    w, mt, value,
                    6
                )
                m1.updateRememberedValue(pt)
            }
            pt as ActionSink

                    // Remembered without keys because it captures only the state holder, whose
                    // identity never changes.
                    var pt2 = m1.rememberedValue()
                    if (pt2 == ComposerEmptyHolder.empty) {
                        pt2 = ClickLambda(value, 21)
                        m1.updateRememberedValue(pt2)
                    }
                    pt2 as () -> Unit
                    // The flags shift function's slot (bits 7-9) left by nine into bits 16-18.
                    // That is the slot of feelingPicker's sixth argument, where function is
                    // passed.
                    ModifierExtKt.feelingPicker(
                        currentFeeling,
                        true,
                        string,
                        pt,
                        pt2,
                        function,
                        null,
                        false,
                        u,
                        m1,
                        ((i2 shl 9) and 0x70000) or 0x6006030,
                        192
                    )
                    val painter2 = ImageResources.painter(
                        actionItemCardInfoStatWeb.icon,
                        m1, 0
                    )
                    val title = StringResources.stringResource(
                        m1,
                        actionItemCardInfoStatWeb.title
                    )
                    val time = w.estimatedTime
                    val modifier2 =
                        androidx.compose.foundation.layout.a.m(Modifier, 16f)

                    // (i2 shr 3) and 0x1c00 moves function1's slot (bits 13-15) into bits 10-12.
                    // That is the slot of cardFooter's fourth argument, where function1 sits.
                    CardStyles.cardFooter(
                        painter2,
                        title,
                        time,
                        function1,
                        androidx.compose.foundation.layout.b.a.a(
                            modifier2, AlignmentDefaults.cardAlignment
                        ),
                        m1,
                        (i2 shr 3) and 0x1c00
                    )
                    // Closes the Box node begun before the background image.
                    m1.end(true)
                } else {
                    m1.skipToGroupEnd()
                }
                val scopeUpdate = m1.endRestartGroup()
                if (scopeUpdate != null) {
                    scopeUpdate.block = HowYouFeelRestartLambda(
                        w, date, function, mt, function1, i
                    )
                }

}

/**
 * Lays out the content state as a Box holding a Column. The Column contains a page indicator, a
 * weighted area with the card pager and, for cards other than "howYouFeel", the action bar. The
 * optional bottom button is composed in the outer Box after the Column. mp is the content, mt the
 * action sink and mt1 the verse-check function. Two saveable list states drive paging: hl supplies
 * the current page, and hl2 the page handed to cardPager.
 */
fun DailyPlanPager(mp: ContentState, mt: ActionSink, mt1: ActionSink, m: Composer?, i: Int) {
    val m1 = m as ComposerImpl
    m1.startRestartGroup(2068270842)
    val i2 = i or
            (if (m1.changedInstance(mp)) 4 else 2) or (if (m1.changedInstance(
            mt
        )
    ) 32 else 16) or (if (m1.changedInstance(mt1)) 256 else 128)
    if (m1.shouldExecute(i2 and 1, (i2 and 0x93) != 0x92)) {
        val intray = arrayOf<Any>()
        val mpChanged = m1.changedInstance(mp)
        var pageProvider = m1.rememberedValue()
        if (mpChanged || pageProvider == ComposerEmptyHolder.empty) {
            pageProvider = ProviderLambda(
                mp, 24
            )
            m1.updateRememberedValue(pageProvider)
        }
        // hl comes from a provider built from mp, and the provider is rebuilt when mp changes. The
        // input array is empty, so nothing here ties the saved value to mp except that initial
        // provider.
        val hl = SaveableHelper.rememberSaveable(
            intray, null, pageProvider as () -> Any?,
            m1, 0, 6
        ) as ListState
        val gallery = arrayOf<Any>()
        var obj = m1.rememberedValue()
        if (obj == ComposerEmptyHolder.empty) {
            obj = InitialValueLambda(6)
            m1.updateRememberedValue(obj)
        }
        val hl2 = SaveableHelper.rememberSaveable(
            gallery, null, obj as () -> Any?,
            m1, 0, 6
        ) as ListState
        val pagerState = hl as ListStateHolder
        // The current page's card is cached and read again when the page index or mp changes.
        // plan.cards must hold an element at currentPage; an empty list throws on indexing.
        // Example: page 2 of five cards reads cards[2].
        val e = m1.changed(pagerState.currentPage()) or mpChanged
        var currentCard = m1.rememberedValue()
        if (e || currentCard == ComposerEmptyHolder.empty) {
            currentCard = mp.plan
                .cards[pagerState.currentPage()]
            m1.updateRememberedValue(currentCard)
        }
        val card = currentCard as ActionItemCard

        // i5 holds mt's flags (bits 4-6); 32 means mt changed.
        val i5 = i2 and 0x70
        val cardChanged = m1.changedInstance(card) or (i5 == 32)
        var shownEffect = m1.rememberedValue()
        if (cardChanged || shownEffect == ComposerEmptyHolder.empty) {
            shownEffect = CardShownEffect(card, mt, null)
            m1.updateRememberedValue(shownEffect)
        }
        // The shown effect is keyed on the card itself and captures the card and mt.
        ButtonHelper.launchedEffect(m1, card, shownEffect as (Any?, Any?) -> Any?)

        // firstShow starts true. Its current value keys FirstShowEffect, which receives the holder
        // and so can change it.
        var firstShow = m1.rememberedValue()
        if (firstShow == ComposerEmptyHolder.empty) {
            firstShow = mutableStateOf(true)
            m1.updateRememberedValue(firstShow)
        }
        val kl = firstShow as MutableStateHolder
        val value = kl.getValue() as Boolean
        var firstShowEffect = m1.rememberedValue()
        if (firstShowEffect == ComposerEmptyHolder.empty) {
            firstShowEffect = FirstShowEffect(kl, null)
            m1.updateRememberedValue(firstShowEffect)
        }
        ButtonHelper.launchedEffect(m1, value, firstShowEffect as (Any?, Any?) -> Any?)

        val h = pagerState.currentPage()
        val booleanValue = kl.getValue() as Boolean
        val a2 = mp.plan
        val cards = a2.cards
        // The page-change handler captures mt, mp, firstShow and both list states. It is rebuilt
        // when the page, the firstShow value or the card list changes.
        val z1 = m1.changed(h) or m1.changed(booleanValue) or m1.changed(cards)
        var pageChange = m1.rememberedValue()
        if (z1 || pageChange == ComposerEmptyHolder.empty) {
            pageChange = PageChangeLambda(mt, mp, kl, hl2, hl, 5)
            m1.updateRememberedValue(pageChange)
        }
        val mt2 = pageChange as ActionSink

        // The outer Box node, aligned top-start. g, f, j and d1 keep the node setters so the two
        // inner nodes can reuse them.
        val u = AlignmentDefaults.topStart
        val na = RowMeasurePolicy.boxMeasurePolicy(u, false)
        val i6 = m1.compoundKeyHash
        val h1 = m1.currentCompositionLocalMap
        val modifier = ComposeModifierHelper.materialize(m1, Modifier)
        val b1 = ComposeNodeFactories.nodeConstructor
        m1.startReusableNode()
        if (m1.inserting) {
            m1.createNode(b1)
        } else {
            m1.useNode()
        }
        val g = ComposeNodeFactories.setMeasurePolicy
        ComposerSetter.set(m1, na, g)
        val f = ComposeNodeFactories.setCompositionLocalMap
        ComposerSetter.set(m1, h1, f)
        val j = ComposeNodeFactories.setCompositeKeyHash
        if (m1.inserting || m1.rememberedValue() != Integer.valueOf(i6)) {
            ComposerRecompose.updateCompositeKeyHash(i6, m1, i6, j)
        }
        val d1 = ComposeNodeFactories.setModifier
        ComposerSetter.set(m1, modifier, d1)

        // The Column's modifier gets background, decorateScreen and then pointer input with the
        // swipe handler. The swipe handler shares the same state objects as the page-change
        // handler.
        val modifier1 = ModifierExtKt.decorateScreen(
            androidx.compose.foundation.a.b(Modifier, ColorUtils.background, AppShapes.rectangle)
        )
        // Rebuilt when either list state, mt or mp changes; pointerInput itself is keyed on Unit.
        val z2 = m1.changed(hl2) or m1.changed(hl) or (i5 == 32) or m1.changedInstance(mp)
        var swipeHandler = m1.rememberedValue()
        if (z2 || swipeHandler == ComposerEmptyHolder.empty) {
            swipeHandler = SwipeInputHandler(mt, mp, kl, hl2, hl)
            m1.updateRememberedValue(swipeHandler)
        }
        val handler = swipeHandler as PointerInputEventHandler
        val modifier2 = PointerInputHelper.pointerInput(modifier1, Unit, handler)

        val j1 = ColumnMeasurePolicy.columnMeasurePolicy(VerticalArrangements.top, AlignmentDefaults.columnAlignment, m1, 0)
        val i7 = m1.compoundKeyHash
        val h2 = m1.currentCompositionLocalMap
        val modifier3 = ComposeModifierHelper.materialize(m1, modifier2)
        m1.startReusableNode()
        if (m1.inserting) {
            m1.createNode(b1)
        } else {
            m1.useNode()
        }
        ComposerSetter.set(m1, j1, g)
        ComposerSetter.set(m1, h2, f)
        if (m1.inserting || m1.rememberedValue() != Integer.valueOf(i7)) {
            ComposerRecompose.updateCompositeKeyHash(i7, m1, i7, j)
        }
        ComposerSetter.set(m1, modifier3, d1)

        // The indicator receives the card count and hl's current page, so it follows hl even
        // though the pager displays hl2's page.
        PageIndicator.indicator(
            a2.cards.size,
            pagerState.currentPage(),
            androidx.compose.foundation.layout.a.q(
                0.0f, 0.0f, 0.0f, 12f, 7,
                androidx.compose.foundation.layout.a.o(
                    androidx.compose.foundation.layout.d.e(Modifier, 1.0f), 14f, 0.0f, 2
                )
            ),
            m1, 384, 0
        )
        if (!(1.0f > 0.0)) {
            PreconditionsKt.fail("invalid weight; must be greater than zero")
        }
        // A weight of 1 with fill set to true gives this Box the Column's height that remains
        // after the indicator and the action bar.
        val element = LayoutWeightElement(1.0f, true)

        val na1 = RowMeasurePolicy.boxMeasurePolicy(u, false)
        val i8 = m1.compoundKeyHash
        val h3 = m1.currentCompositionLocalMap
        val modifier4 = ComposeModifierHelper.materialize(m1, element)
        m1.startReusableNode()
        if (m1.inserting) {
            m1.createNode(b1)
        } else {
            m1.useNode()
        }
        ComposerSetter.set(m1, na1, g)
        ComposerSetter.set(m1, h3, f)
        if (m1.inserting || m1.rememberedValue() != Integer.valueOf(i8)) {
            ComposerRecompose.updateCompositeKeyHash(i8, m1, i8, j)
        }
        ComposerSetter.set(m1, modifier4, d1)
        // cardPager gets the current card, hl2's page and a composable lambda. That lambda renders
        // pages using mp, both sinks, the page-change handler and hl.
        LayoutExtKt.cardPager(
            card,
            (hl2 as ListStateHolder).currentPage(),
            null,
            null,
            null,
            ComposableLambdaHelper.composableLambda(
                1294837736, m1, PageContentLambda(
                    mp, mt, mt1, mt2, hl, 2
                )
            ),
            m1,
            196608
        )
        // Closes the weighted Box.
        m1.end(true)

        // "howYouFeel" cards show their own footer inside HowYouFeelCard and get no action bar.
        // Both branches open a replace group, which the end(false) below closes.
        if (card.type != "howYouFeel") {
            m1.startReplaceGroup(101372938)
            // Passes the plan's comment count and comment list. The flags shift mt's slot left by
            // six into bits 10-12, CardActionBar's slot for its sink, and 0x6000 fills the
            // Modifier slot. CardActionBar therefore compares the other arguments itself.
            CardActionBar(
                a2.comments_count,
                a2.comments,
                card,
                mt,
                Modifier,
                m1,
                ((i2 shl 6) and 0x1c00) or 0x6000
            )
        } else {
            m1.startReplaceGroup(88040644)
        }
        m1.end(false)
        // Closes the Column, so the bottom button below is a sibling of the Column inside the
        // outer Box.
        m1.end(true)
        if (!mp.bottomButtonHidden) {
            m1.startReplaceGroup(-1691467686)
            val i9 = i5 == 32
            var onBottomClick = m1.rememberedValue()
            if (i9 || onBottomClick == ComposerEmptyHolder.empty) {
                // Rebuilt only when mt's flags report a change.
                onBottomClick = SinkActionLambda(mt, 11)
                m1.updateRememberedValue(onBottomClick)
            }
            BottomActionButton.show(
                0,
                m1,
                null,
                onBottomClick as () -> Unit
            )
        } else {
            m1.startReplaceGroup(-1705168818)
        }
        m1.end(false)
        // Closes the outer Box.
        m1.end(true)
    } else {
        m1.skipToGroupEnd()
    }
    val scopeUpdate = m1.endRestartGroup()
    if (scopeUpdate != null) {
        scopeUpdate.block = ContentRestartLambda(
            mp, mt, mt1, i, 20
        )
    }


}


/**
 * Renders one card. z turns on the playback UI: a progress-derived state that drives
 * ProgressEffect, extra padding on the card and a progress bar. bl supplies the progress and may
 * be null. "howYouFeel" cards go to HowYouFeelCard; other types go to planCard, with icon, title
 * and background from the card info and verse text from w.data.
 */
fun DailyPlanCard(w: ActionItemCard, z: Boolean, bl: ProgressInfo?, mt: ActionSink, mt1: ActionSink, mt2: ActionSink, modifier: Modifier, m: Composer?, i: Int) {
        val m1 = m as ComposerImpl
        m1.startRestartGroup(1506521748)
        var i2 = i
        if ((i and 6) == 0) {
            i2 = (if (m1.changedInstance(w)) 4 else 2) or i2
        }
        if ((i and 0x30) == 0) {
            i2 = i2 or (if (m1.changed(z)) 32 else 16)
        }
        if ((i and 0x180) == 0) {
            i2 = i2 or (if (m1.changed(bl)) 256 else 128)
        }
        if ((i and 0xc00) == 0) {
            i2 = i2 or (if (m1.changedInstance(mt)) 2048 else 1024)
        }
        if ((i and 0x6000) == 0) {
            i2 = i2 or (if (m1.changedInstance(mt1)) 16384 else 8192)
        }
        // mt2 occupies bits 16-18; 131072 there means changed.
        if ((i and 0x30000) == 0) {
            i2 = i2 or (if (m1.changedInstance(mt2)) 131072 else 65536)
        }
        // The modifier parameter is always treated as defaulted.
        val i3 = i2 or 1572864
        val modifier1: Modifier
        // The Modifier bits forced above satisfy their part of the test. If all six other
        // arguments are unchanged, i3 masked by 0x92493 equals 0x92492 and the body may be
        // skipped.
        if (m1.shouldExecute(
                i3 and 1,
                (i3 and 0x92493) != 0x92492
            )) {
            // Card info is recomputed whenever w changes by equality, unlike HowYouFeelCard, which
            // resolves it only once.
            val g = m1.changed(w)
            var value = m1.rememberedValue()
            if (g || value == ComposerEmptyHolder.empty) {
                value = CardInfoResolver.resolve(w.type, "new")
                m1.updateRememberedValue(value)
            }
            val w1 = value as ActionItemCardInfo
            // The progress group exists only while z is true. The else branch opens a group with a
            // different key, so the two branches never share slots.
            if (z) {
                m1.startReplaceGroup(-1618395589)
                val i4 = (i3 and 0x380) == 256
                var value3 = m1.rememberedValue()
                if (i4 || value3 == ComposerEmptyHolder.empty) {
                    // A derived Boolean computed from bl, rebuilt when bl's slot (bits 7-9) reads
                    // 256. Its value is the effect key below, so the effect follows the Boolean
                    // result rather than each progress update.
                    value3 = derivedStateOf(ProviderLambda(bl, 23) as () -> Boolean)
                    m1.updateRememberedValue(value3)
                }
                val progressState = value3 as StateHolder
                val booleanValue = progressState.getValue() as Boolean
                // ProgressEffect is rebuilt when the derived state object or mt2 changes.
                val value2 = m1.changed(progressState) or ((i3 and 0x70000) == 131072)
                var progressEffect = m1.rememberedValue()
                if (value2 || progressEffect == ComposerEmptyHolder.empty) {
                    progressEffect = ProgressEffect(mt2, progressState, null)
                    m1.updateRememberedValue(progressEffect)
                }
                ButtonHelper.launchedEffect(m1, booleanValue, progressEffect as (Any?, Any?) -> Any?)
            } else {
                m1.startReplaceGroup(-1632671058)
            }
            m1.end(false)
            // The card Box is clipped to a shape built with 16f.
            val a2 = PaddingValuesFactory.roundedShape(16f)
            val d = Modifier
            val modifier2 = LayoutExtKt.clipShape(d, a2)
            val m = RowMeasurePolicy.boxMeasurePolicy(
                AlignmentDefaults.topStart,
                false
            )
            val i5 = m1.compoundKeyHash
            val h = m1.currentCompositionLocalMap
            val modifier3 = ComposeModifierHelper.materialize(m1, modifier2)
            val b1 = ComposeNodeFactories.nodeConstructor
            m1.startReusableNode()
            if (m1.inserting) {
                m1.createNode(b1)
            } else {
                m1.useNode()
            }



            ComposerSetter.set(
                m1,
                m,
                ComposeNodeFactories.setMeasurePolicy
            )
            ComposerSetter.set(
                m1,
                h,
                ComposeNodeFactories.setCompositionLocalMap
            )
            val j = ComposeNodeFactories.setCompositeKeyHash
            if (m1.inserting || m1.rememberedValue() != Integer.valueOf(i5)) {
                ComposerRecompose.updateCompositeKeyHash(i5, m1, i5, j)
            }
            ComposerSetter.set(
                m1,
                modifier3,
                ComposeNodeFactories.setModifier
            )
            if (w.type == "howYouFeel") {
                m1.startReplaceGroup(978473407)
                // A new Date is created on every pass and passed to HowYouFeelCard.
                val date = Date()
                val ibi7000 = (i3 and 0x70000) == 131072
                var value2 = m1.rememberedValue()
                if (ibi7000 || value2 == ComposerEmptyHolder.empty) {
                    value2 = SinkActionLambda(
                        mt2, 6
                    )
                    m1.updateRememberedValue(value2)
                }
                val kt = value2 as () -> Unit
                val ibi5800 = (i3 and 0x1c00) == 2048
                var value4 = m1.rememberedValue()
                if (ibi5800 || value4 == ComposerEmptyHolder.empty) {
                    value4 = SinkArgLambda(mt, 11)
                    m1.updateRememberedValue(value4)
                }
                val ibi6100 = (i3 and 0x1c00) == 2048
                var value5 = m1.rememberedValue()
                if (ibi6100 || value5 == ComposerEmptyHolder.empty) {
                    value5 = SinkActionLambda(mt, 7)
                    m1.updateRememberedValue(value5)
                }
                // Wiring: mt2 with 6 becomes the picker's function, mt with 11 the feeling sink
                // and mt with 7 the footer click. Only w's flags (bits 1-3) are passed through,
                // because w is the first argument in both functions.
                HowYouFeelCard(
                    w, date, kt, value4 as ActionSink,
                    value5 as () -> Unit, m1, i3 and 0xe
                )
                m1.end(false)
            } else {
                m1.startReplaceGroup(268288885)

                val icon = ImageResources.painter(w1.icon, m1, 0)
                val title = StringResources.stringResource(m1, w1.title)
                val subtitle = ImageResources.painter(w1.backgroundImage(), m1, 0)
                // Missing data yields empty verse text and a null reference.
                val bibleVerse: String = w.data?.content ?: ""
                val bibleVerseRef = w.data?.verse
                val estimatedTime = w.estimatedTime
                // When z is true, a 0.12 fraction padding is appended; the progress bar below is
                // also built with a 0.12 value.
                val cardModifier = androidx.compose.foundation.layout.d.d(d, 1.0f)
                    .then(if (z) ImageComposables.fractionPadding(d, 0.12f, 0.0f) else d)
                val ibi2_ = (i3 and 0x1c00) == 2048
                var value2 = m1.rememberedValue()
                if (ibi2_ || value2 == ComposerEmptyHolder.empty) {
                    value2 = SinkActionLambda(mt, 8)
                    m1.updateRememberedValue(value2)
                }

                val ibi3 = (i3 and 0x1c00) == 2048
                var value3 = m1.rememberedValue()
                if (ibi3 || value3 == ComposerEmptyHolder.empty) {
                    value3 = SinkArgLambda(mt, 12)
                    m1.updateRememberedValue(value3)
                }
                // (i3 shl 3) and 0x3f0000 moves mt1 (bits 13-15) and mt2 (bits 16-18) into bits
                // 16-21. Those are the slots of planCard's sixth and seventh arguments, where mt1
                // and mt2 are passed.
                DailyPlanComponents.planCard(
                    icon,
                    title, subtitle, bibleVerse,
                    bibleVerseRef, mt1, mt2, value2 as () -> Unit,
                    value3 as ActionSink, cardModifier, estimatedTime,
                    CardStyles.cardStyle, m1, (i3 shl 3) and 0x3f0000, 0
                )
                m1.end(false)

            }
            if (z) {
                m1.startReplaceGroup(269537720)
                // isPlaying counts only when the hosting activity is a DashboardActivity with a
                // playback controller; otherwise z1 is false. The progress fraction falls back to
                // 0 when bl is null.
                val activity = m1.consume(LocalActivity.local) as? DashboardActivity
                val z1 = activity?.playbackController?.isPlaying() == true
                val f =  (bl?.percentProgress()) ?: 0.0f
                val ibi5800 = (i3 and 0x1c00) == 2048
                var value2 = m1.rememberedValue()
                if (ibi5800 || value2 == ComposerEmptyHolder.empty) {
                    // mt with 9 and mt with 10 become the progress bar's two callbacks, each
                    // rebuilt when mt changes.
                    value2 = SinkActionLambda(mt, 9)
                    m1.updateRememberedValue(value2)
                }
                val function = value2 as () -> Unit
                val ibi6100 = (i3 and 0x1c00) == 2048
                var value3 = m1.rememberedValue()
                if (ibi6100 || value3 == ComposerEmptyHolder.empty) {
                    value3 = SinkActionLambda(mt, 10)
                    m1.updateRememberedValue(value3)
                }
                val kt = value3 as () -> Unit
                val modifier6 = androidx.compose.foundation.layout.d.c(d, 0.12f)
                val ts1 = AlignmentDefaults.progressAlignment
                UiUtils.progressBar(
                    z1, f, function, kt,
                    androidx.compose.foundation.layout.b.a.a(modifier6, ts1),
                    m1, 0
                )
            } else {
                m1.startReplaceGroup(253196628)
            }
            m1.end(false)
            // Closes the card Box after the optional progress group.
            m1.end(true)
            // After a run, the restart block receives the base Modifier. When the body is skipped,
            // it receives the caller's modifier instead.
            modifier1 = d
        } else {
            m1.skipToGroupEnd()
            modifier1 = modifier
        }
        val lq = m1.endRestartGroup()
        if (lq != null) {
            lq.block = CardRestartLambda(
                w, z, bl, mt, mt1, mt2, modifier1, i
            )
        }

}
