/*
 * Builds the app's catalogue of quick actions from localized string and drawable resources, and
 * keeps a small amount of app-wide state: the current daily verse and the name of the chosen
 * bible. One instance lives in the companion object, and createApplicationInstance must run before
 * any getInstance call, or getInstance throws. Each of the three list properties is a computed
 * getter. Every read resolves all strings and drawables again through the stored Context, draws
 * fresh random codes and puts the current value of currentBible into the prompts that take it.
 * Callers therefore get new lists on every read, and edits to a returned list never reach the next
 * read.
 */
package com.veldenex.bibleChat.data.local

import android.content.Context
import androidx.core.content.ContextCompat
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.service.DailyVerse
import com.veldenex.bibleChat.data.service.UserService
import com.veldenex.bibleChat.ui.main.ui.home.QuickAction
import java.lang.ref.WeakReference

/**
 * The constructor is private, so instances come only from createApplicationInstance in the
 * companion. Because the Context is held weakly, the repository does not own it. Every getter
 * dereferences it again with !! for each string and drawable, and that throws a
 * NullPointerException as soon as the referent has been collected, even partway through building a
 * list. Whoever creates the instance must pass a Context that stays reachable for as long as any
 * list property may be read.
 */
class ApplicationRepository private constructor(private val contextWeakReference: WeakReference<Context>) {
    /**
     * Starts as null, and nothing in this class reads or writes it afterwards, so it is only a
     * shared slot for other code to fill and read. Since the instance is a process-wide singleton,
     * any value stored here is seen by every later getInstance caller. The field has no volatile
     * marker or lock of its own, so the class gives no ordering guarantee for writes from
     * different threads.
     */
    var dailyVerse: DailyVerse? = null
    /**
     * Evaluated once, when the constructor runs, and it calls UserService.getInstance() at that
     * moment, so that service must already be usable before createApplicationInstance. If the
     * safe-call chain gives null, as it does with no current user model, the value falls back to
     * an empty string. Later changes to the user model are not read back here; a new bible reaches
     * the prompts only if something assigns this var. Every later getter read then formats the new
     * value in, for example the startNewChat header on the next quickActionsCreate.
     */
    var currentBible: String = UserService.getInstance().currentUserModel?.bible ?: ""

    /**
     * Four actions in this order: startNewChat, healYourPain, divineDevotionals and ownPrayer,
     * which is also the order callers receive. Only startNewChat's header is a format string
     * filled with currentBible; the other three headers are the raw resource text. None sets
     * topics or lastUserQuestion, so those fields take QuickAction's defaults, as do showInfo and
     * lastModifiedAt where they are omitted. randomCode is drawn on every read from a half-open
     * range. For example, (82000 until 99999) yields 82000..99998, so two reads of the same action
     * usually carry different codes.
     */
    val quickActionsCreate: ArrayList<QuickAction>
        get() = arrayListOf(
            // New chat
            QuickAction(
                id = "startNewChat",
                name = contextWeakReference.get()!!.getString(R.string.quick_action_startNewChat),
                topicsHeader = String.format(
                    contextWeakReference.get()!!.getString(R.string.defaultGPTPrompt),
                    currentBible
                ),
                imageLandscape = ContextCompat.getDrawable(contextWeakReference.get()!!, R.drawable.image_ask_the_bible_hd),
                intros = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_newChat1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_newChat2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_newChat3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_newChat4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_newChat5),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_newChat6)
                ),
                randomCode = (82000 until 99999).random(),
            ),
            QuickAction(
                id = "healYourPain",
                name = contextWeakReference.get()!!.getString(R.string.quick_action_healYourPain),
                topicsHeader = contextWeakReference.get()!!.getString(R.string.quickAction_topics_healMyPain_prompt),
                imageLandscape = ContextCompat.getDrawable(contextWeakReference.get()!!, R.drawable.img_comfort_my_pain_hd),
                intros = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_healMyPain)
                ),
                randomCode = (32000 until 69999).random(),
            ),

            QuickAction(
                id = "divineDevotionals",
                name = contextWeakReference.get()!!.getString(R.string.quick_action_divineDevotionals),
                topicsHeader = contextWeakReference.get()!!.getString(R.string.quickAction_topics_devotional_prompt),
                imageLandscape = ContextCompat.getDrawable(contextWeakReference.get()!!, R.drawable.img_custom_devotions_hd),
                intros = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_devotionals1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_devotionals2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_devotionals3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_devotionals4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_devotionals5)
                ),
                lastModifiedAt = 2,
                randomCode = (82000 until 99999).random(),
            ),

            QuickAction(
                id = "ownPrayer",
                name = contextWeakReference.get()!!.getString(R.string.quick_action_ownPrayer),
                topicsHeader = contextWeakReference.get()!!.getString(R.string.quickAction_topics_prayer_prompt),
                imageLandscape = ContextCompat.getDrawable(contextWeakReference.get()!!, R.drawable.img_my_prayer_hd),
                intros = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_prayer1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_prayer2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_prayer3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_prayer4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_prayer5)
                ),
                showInfo = true,
                lastModifiedAt = 2,
                randomCode = (22000 until 39999).random(),
            ),
        )

    /**
     * Seven topic actions in this order: creation, relationships, endtimes, mentalHealth, faith,
     * forgiveness and prayer. Each has ten suggested topics, a formatted header, and
     * lastUserQuestion and intros lists whose lengths vary; endtimes, for example, has nine and
     * six. creation formats its own prompt with currentBible alone. The other six share
     * quickAction_topics_generic_prompt with two arguments, the display name first and
     * currentBible second, so editing that template changes six headers at once. prayer's
     * lastUserQuestion reuses the quickActionIntro_prayer1..5 resources that ownPrayer shows as
     * intros. Five entries draw codes from 42000..49998, so equal codes across entries are
     * possible.
     */
    val quickActionsAsk: ArrayList<QuickAction>
        get() = arrayListOf(
            QuickAction(
                id = "creation",
                name = contextWeakReference.get()!!.getString(R.string.quick_action_creation),
                topics = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_creation1),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_creation2),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_creation3),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_creation4),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_creation5),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_creation6),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_creation7),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_creation8),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_creation9),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_creation10),
                ),
                topicsHeader = String.format(
                    contextWeakReference.get()!!
                        .getString(R.string.quickAction_topics_creation_prompt), currentBible
                ),
                imageLandscape = ContextCompat.getDrawable(contextWeakReference.get()!!, R.drawable.img_creation_hd),
                lastUserQuestion = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_creation1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_creation2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_creation3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_creation4)
                ),
                intros = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_creation1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_creation2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_creation3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_creation4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_creation5)
                ),
                randomCode = (42000 until 49999).random(),
            ),
            QuickAction(
                id = "relationships",
                name = contextWeakReference.get()!!.getString(R.string.quick_action_relationships),
                topics = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_relationships1),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_relationships2),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_relationships3),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_relationships4),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_relationships5),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_relationships6),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_relationships7),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_relationships8),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_relationships9),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_relationships10),
                ),
                topicsHeader = String.format(
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_generic_prompt),
                    contextWeakReference.get()!!.getString(R.string.quick_action_relationships),
                    currentBible
                ),
                imageLandscape = ContextCompat.getDrawable(contextWeakReference.get()!!, R.drawable.img_relationships_hd),
                lastUserQuestion = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_relationships1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_relationships2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_relationships3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_relationships4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_relationships5)
                ),
                intros = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_relationships1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_relationships2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_relationships3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_relationships4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_relationships5)
                ),
                randomCode = (82000 until 199999).random(),
            ),
            QuickAction(
                id = "endtimes",
                name = contextWeakReference.get()!!.getString(R.string.quick_action_endTimes),
                topics = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_endTimes1),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_endTimes2),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_endTimes3),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_endTimes4),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_endTimes5),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_endTimes6),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_endTimes7),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_endTimes8),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_endTimes9),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_endTimes10),
                ),
                topicsHeader = String.format(
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_generic_prompt),
                    contextWeakReference.get()!!.getString(R.string.quick_action_endTimes),
                    currentBible
                ),
                imageLandscape = ContextCompat.getDrawable(contextWeakReference.get()!!, R.drawable.img_end_times_hd),
                lastUserQuestion = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_endTimes1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_endTimes2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_endTimes3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_endTimes4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_endTimes5),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_endTimes6),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_endTimes7),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_endTimes8),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_endTimes9)
                ),
                intros = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_endTimes1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_endTimes2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_endTimes3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_endTimes4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_endTimes5),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_endTimes6)
                ),
                randomCode = (42000 until 49999).random(),
            ),
            QuickAction(
                id = "mentalHealth",
                name = contextWeakReference.get()!!.getString(R.string.quick_action_mentalHealth),
                topics = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_mentalHealth1),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_mentalHealth2),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_mentalHealth3),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_mentalHealth4),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_mentalHealth5),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_mentalHealth6),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_mentalHealth7),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_mentalHealth8),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_mentalHealth9),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_mentalHealth10),
                ),
                topicsHeader = String.format(
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_generic_prompt),
                    contextWeakReference.get()!!.getString(R.string.quick_action_mentalHealth),
                    currentBible
                ),
                imageLandscape = ContextCompat.getDrawable(contextWeakReference.get()!!, R.drawable.img_mental_health_hd),
                lastUserQuestion = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_mentalHealth1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_mentalHealth2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_mentalHealth3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_mentalHealth4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_mentalHealth5)
                ),
                intros = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_mentalHealth1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_mentalHealth2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_mentalHealth3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_mentalHealth4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_mentalHealth5)
                ),
                randomCode = (42000 until 49999).random(),
            ),
            QuickAction(
                id = "faith",
                name = contextWeakReference.get()!!.getString(R.string.quick_action_faith),
                topics = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_faith1),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_faith2),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_faith3),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_faith4),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_faith5),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_faith6),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_faith7),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_faith8),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_faith9),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_faith10),
                ),
                topicsHeader = String.format(
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_generic_prompt),
                    contextWeakReference.get()!!.getString(R.string.quick_action_faith),
                    currentBible
                ),
                imageLandscape = ContextCompat.getDrawable(contextWeakReference.get()!!, R.drawable.img_faith_hd),
                lastUserQuestion = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_faith1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_faith2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_faith3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_faith4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_faith5)
                ),
                intros = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_faith1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_faith2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_faith3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_faith4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_faith5)
                ),
                randomCode = (122000 until 149999).random(),
            ),
            QuickAction(
                id = "forgiveness",
                name = contextWeakReference.get()!!.getString(R.string.quick_action_forgiveness),
                topics = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_forgiveness1),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_forgiveness2),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_forgiveness3),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_forgiveness4),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_forgiveness5),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_forgiveness6),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_forgiveness7),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_forgiveness8),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_forgiveness9),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_forgiveness10),
                ),
                topicsHeader = String.format(
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_generic_prompt),
                    contextWeakReference.get()!!.getString(R.string.quick_action_forgiveness),
                    currentBible
                ),
                imageLandscape = ContextCompat.getDrawable(contextWeakReference.get()!!, R.drawable.img_forgiveness_hd),
                lastUserQuestion = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_forgiveness1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_forgiveness2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_forgiveness3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_forgiveness4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_forgiveness5)
                ),
                intros = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_forgiveness1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_forgiveness2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_forgiveness3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_forgiveness4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_forgiveness5)
                ),
                randomCode = (42000 until 49999).random(),
            ),
            QuickAction(
                id = "prayer",
                name = contextWeakReference.get()!!.getString(R.string.quick_action_prayer),
                topics = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_prayer1),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_prayer2),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_prayer3),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_prayer4),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_prayer5),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_prayer6),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_prayer7),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_prayer8),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_prayer9),
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_suggested_prayer10),
                ),
                topicsHeader = String.format(
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_generic_prompt),
                    contextWeakReference.get()!!.getString(R.string.quick_action_prayer),
                    currentBible
                ),
                imageLandscape = ContextCompat.getDrawable(contextWeakReference.get()!!, R.drawable.img_prayer_hd),
                lastUserQuestion = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_prayer1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_prayer2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_prayer3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_prayer4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_prayer5)
                ),
                intros = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_prayer1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_prayer2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_prayer3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_prayer4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntroQuestion_prayer5)
                ),
                randomCode = (42000 until 49999).random(),
            )
        )

    /**
     * Five discovery actions: discoverBiblical, getRidOfSin, verseVoyager, parableUnraveler and
     * miracleMapper. Unlike quickActionsAsk, none of them sets topics or lastUserQuestion. Only
     * verseVoyager's header is a format string taking currentBible; the other four use their
     * prompt resource as it is. discoverBiblical is the only entry here with showInfo = true, and
     * verseVoyager is the only one setting lastModifiedAt. The last three all draw from
     * 12000..19998, so they can get equal codes in one read. discoverBiblical draws from
     * 22000..29998 and getRidOfSin from 42000..59998.
     */
    val quickActionsDiscover: ArrayList<QuickAction>
        get() = arrayListOf(
            QuickAction(
                id = "discoverBiblical",
                name = contextWeakReference.get()!!.getString(R.string.quick_action_discoverBiblical),
                topicsHeader = contextWeakReference.get()!!.getString(R.string.quickAction_topics_biblicalCharacters_prompt),
                imageLandscape = ContextCompat.getDrawable(contextWeakReference.get()!!, R.drawable.img_biblical_characters_hd),
                intros = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_bibleCharacters1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_bibleCharacters2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_bibleCharacters3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_bibleCharacters4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_bibleCharacters5)
                ),
                showInfo = true,
                randomCode = (22000 until 29999).random(),
            ),
            QuickAction(
                id = "getRidOfSin",
                name = contextWeakReference.get()!!.getString(R.string.quick_action_getRidOfSin),
                topicsHeader = contextWeakReference.get()!!.getString(R.string.quickAction_topics_getRidOfSin_prompt),
                imageLandscape = ContextCompat.getDrawable(contextWeakReference.get()!!, R.drawable.img_overcome_sin_hd),
                intros = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_getRidOfSin1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_getRidOfSin2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_getRidOfSin3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_getRidOfSin4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_getRidOfSin5)
                ),
                randomCode = (42000 until 59999).random(),
            ),
            QuickAction(
                id = "verseVoyager",
                name = contextWeakReference.get()!!.getString(R.string.quick_action_verseVoyager),
                topicsHeader = String.format(
                    contextWeakReference.get()!!.getString(R.string.quickAction_topics_findVerses_prompt), currentBible
                ),
                imageLandscape = ContextCompat.getDrawable(contextWeakReference.get()!!, R.drawable.img_find_verse_hd),
                intros = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_findVerses1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_findVerses2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_findVerses3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_findVerses4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_findVerses5)
                ),
                lastModifiedAt = 2,
                randomCode = (12000 until 19999).random(),
            ),
            QuickAction(
                id = "parableUnraveler",
                name = contextWeakReference.get()!!.getString(R.string.quick_action_parableUnraveler),
                topicsHeader = contextWeakReference.get()!!.getString(R.string.quickAction_topics_parables_prompt),
                imageLandscape = ContextCompat.getDrawable(contextWeakReference.get()!!, R.drawable.img_parables_hd),
                intros = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_parables1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_parables2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_parables3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_parables4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_parables5)
                ),
                randomCode = (12000 until 19999).random(),
            ),
            QuickAction(
                id = "miracleMapper",
                name = contextWeakReference.get()!!.getString(R.string.quick_action_miracleMapper),
                topicsHeader = contextWeakReference.get()!!.getString(R.string.quickAction_topics_miracles_prompt),
                imageLandscape = ContextCompat.getDrawable(contextWeakReference.get()!!, R.drawable.img_miracles_hd),
                intros = arrayListOf(
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_miracles1),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_miracles2),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_miracles3),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_miracles4),
                    contextWeakReference.get()!!.getString(R.string.quickActionIntro_miracles5)
                ),
                randomCode = (12000 until 19999).random()
            )
        )

    /**
     * Holds the single process-wide instance. Creation and lookup are split:
     * createApplicationInstance is the only path that builds the instance, and getInstance only
     * hands it out. Start-up code must therefore call the first before anything calls the second.
     * There is no reset or replace method, so the first instance built stays for the life of the
     * process.
     */
    companion object {
        // Marked volatile so that the write in createApplicationInstance is seen by threads
        // reading the field outside the synchronized blocks during the double-checked tests.
        // Without it, such a thread could see a stale null or an object that is not fully
        // published. The field is private to this class and only ever assigned a non-null value,
        // so once it is set it stays set.
        @Volatile
        private var instance: ApplicationRepository? = null

        // Returns the instance built by createApplicationInstance and never creates one itself. If
        // it runs first, it throws a RuntimeException, so every caller relies on the start-up
        // order being kept. For example, a thread that calls it before createApplicationInstance
        // has run anywhere gets the exception, while any call afterwards returns the same object
        // every time.
        fun getInstance(): ApplicationRepository {
            // Fast path: once the instance exists, this check fails and the method returns without
            // taking the lock, so the normal cost of a lookup is a single volatile read.
            if (instance == null) {
                // Locks the same monitor as createApplicationInstance. If another thread is inside
                // that method's synchronized block, this thread waits until the assignment has
                // finished and then sees the result.
                synchronized(this) {
                    // Re-checked under the lock. Only a field that is still null after any
                    // concurrent creation has finished counts as a start-up ordering failure.
                    if (instance == null) {
                        // Fails immediately instead of building an instance, because this method
                        // has no Context from which to construct one.
                        throw RuntimeException("Instance should've been initialized in Loading Service")
                    }
                }
            }

            // Non-null here: either the unlocked check saw a value or the locked re-check did, and
            // nothing in the class ever clears the field.
            return instance!!
        }

        // Builds the singleton on the first call and returns it. Every later call returns the
        // existing instance and ignores its argument. For example, calling with context A and then
        // with context B returns the same object both times, still holding the weak reference to
        // A. Construction runs currentBible's initializer, which calls UserService.getInstance(),
        // so that service must be ready before the first call here.
        fun createApplicationInstance(applicationContext: Context): ApplicationRepository {
            // Unlocked check, so calls after the first skip synchronization altogether.
            if (instance == null) {
                // Serializes creation, so two threads that arrive together while the field is null
                // cannot both construct an instance.
                synchronized(this) {
                    // Second check inside the lock: a thread that waited here while another thread
                    // created the instance now sees it and skips construction, keeping exactly one
                    // instance.
                    if (instance == null) {
                        // Only the weak reference is stored, so the repository never keeps this
                        // Context from being collected, and the getters throw once it is gone. If
                        // the argument is the application Context, which lives as long as the
                        // process, the reference stays filled.
                        instance = ApplicationRepository(WeakReference(applicationContext))
                    }
                }
            }

            // Read again after the locked block. It is non-null because this call or an earlier
            // one assigned it, and nothing resets it.
            return instance!!
        }
    }
}
