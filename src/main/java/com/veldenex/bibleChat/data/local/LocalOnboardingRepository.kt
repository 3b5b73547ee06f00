/*
 * Builds the default onboarding flow once per process: an ordered list of chapters, each holding
 * tutorial pages whose titles and answer options come from Android string resources read through a
 * weakly held Context. The private constructor fills the denomination table and fetches a nullable
 * configuration on Dispatchers.IO while blocking the caller. It then assembles six fixed chapters
 * into defaultOnboardingConfiguration. The public getters return fresh option lists for the
 * pickers, and the ones that read resources return empty lists once the Context is gone.
 * createApplicationInstance must run before getInstance, because the companion holds the single
 * instance and getInstance throws while it is absent.
 */
package com.veldenex.bibleChat.data.local

import android.content.Context
import com.veldenex.bibleChat.R
import com.veldenex.bibleChat.data.model.onboarding.DataType
import com.veldenex.bibleChat.data.model.onboarding.OnboardingChapter
import com.veldenex.bibleChat.data.model.onboarding.OnboardingConfiguration
import com.veldenex.bibleChat.data.model.onboarding.OnboardingNavigation
import com.veldenex.bibleChat.data.model.onboarding.OnboardingPageData
import com.veldenex.bibleChat.data.model.onboarding.OnboardingType
import com.veldenex.bibleChat.data.model.onboarding.Review
import com.veldenex.bibleChat.data.model.onboarding.Step
import com.veldenex.bibleChat.data.model.onboarding.SystemIcons
import com.veldenex.bibleChat.data.model.onboarding.TutorialPage
import com.veldenex.bibleChat.data.model.onboarding.TutorialPageCondition
import com.veldenex.bibleChat.data.model.onboarding.TutorialPageNavigationDisplayMode
import com.veldenex.bibleChat.data.model.onboarding.TutorialPageOption
import com.veldenex.bibleChat.data.model.onboarding.TutorialType
import com.veldenex.bibleChat.utils.async.OnboardingLoaderUtil
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The Context is held through a WeakReference, so each resource-backed getter checks that it still
 * resolves before reading strings. The constructor is private and only createApplicationInstance
 * calls it, under the companion lock.
 */
class LocalOnboardingRepository private constructor(private val weakReferenceContext: WeakReference<Context>) {
    /**
     * Lookup table for getDenominationWithBible. It starts as an empty list and is replaced in
     * init only when the Context is still reachable; left empty, every lookup returns null. It is
     * a public var, so code outside this class can swap the list after construction.
     */
    var denominations: List<DenominationWithBible> = listOf()

    /**
     * Raw loader text for the goals loader page, with data= placed before the opening brace. It is
     * passed as that page's data string. The page's dataV2 holds a typed LoaderData with three
     * steps, two title lines, two data types and an await time of 20; nothing here derives either
     * form from the other, so edits to one are not reflected in the other.
     */
    private val defaultLoaderData: String =
        "data={\"steps\":[{\"question\":\"Seeking daily guidance rooted in Biblical wisdom?\",\"description\":\"Processing your answers\",\"title\":\"Profile\"}," +
            "{\"title\":\"Goals\",\"description\":\"Analyzing your goals\",\"question\":\"Looking for daily guidance to inspire your walk with God?\"}," +
            "{\"title\":\"Personalization\",\"description\":\"Crafting your Personalized Journey\",\"question\":\"Would you like to receive scripture-based guidance tailored to your spiritual growth?\"}]," +
            "\"titles\":[\"Guiding your\",\"spiritual journey...\"],\"data\":[{\"type\":\"personalisedPlan\"},{\"type\":\"bible\"}],\"awaitTime\":20}"

    /**
     * Twelve reviews as JSON text, attached as the raw data of the religion-chapter review page
     * whose condition lists solve_challenges. The only top-level key is reviews, so
     * parseOnboardingPageData would skip the loader and data branches and return ReviewsData for
     * it.
     */
    private val defaultReviewsLifeChallenge: String =
        "{\"reviews\":[" +
            "{\"title\":\"Marisol\",\"review\":\"I was at the worst, most dark part of my life when I found this app. It helped me get closer with God, and strengthened my faith. It saved my life. I was considering ending it, and right before I made the decision to attempt, I opened this app. I used the chat, and read the daily verse, and it stopped me from following through. I started to cry of happiness, and I had never been so close with Christ before then\"}," +
            "{\"title\":\"Dorian\",\"review\":\"I 100% recommend this app. I have been going through some challenges and wanting to strengthen my relationship with God but I didn’t know how. This app gave me an explanation plus verses from the Bible that helped me understand what I needed to do.\"}," +
            "{\"title\":\"Tobias\",\"review\":\"It was a contributing factor to saving my marriage. It’s truly been a blessing, and I hope y’all know that this app has been multiplying God's kingdom. As we speak, I am comforting a friend who is atheist and now wants to seek God after a failed marriage. Please, do not remove this app. People need this.\"}," +
            "{\"title\":\"Rosalind\",\"review\":\"Accurate answers for every baffling question! This app was designed and inspired by God himself. May the Lord continue to pour out His love for us, and reaching into our hearts even thru the Internet.🙏🏻\"}," +
            "{\"title\":\"Felix\",\"review\":\"This app helps me get more faith. I am struggling, but talking to it is like a Christian friend. I love this app, it gives free Bible verses and makes you feel closer to God💕🙏🏽✝️\"}," +
            "{\"title\":\"Ingrid\",\"review\":\"The Bible has been the mother and father that I don’t have … A friend I can talk to when am down.\"}," +
            "{\"title\":\"Noemi\",\"review\":\"Thank you! You are so welcome. Your Bible chat has made me weary of what challenges I must overcome and I am so so grateful for it!\"}," +
            "{\"title\":\"Caspian\",\"review\":\"I found this app when I was in a dark place, right at the perfect time. This app has drawn me closer to God and has restored my faith. Please do get this app, God needs more followers 💗\"}," +
            "{\"title\":\"Wilhelmina\",\"review\":\"This is the best app Ever I have seen in my entire existence.\"}," +
            "{\"title\":\"Ottilie\",\"review\":\"Helped me overcome lust in a tough time.\"}," +
            "{\"title\":\"Zinnia\",\"review\":\"This app literally has changed my life! The first day I got it I was crying! It gives you meaningful and powerful prayers and studies that are crucial in growing your faith with the Holy Trinity! HIGHLY RECOMMEND!!!!\"}," +
            "{\"title\":\"Beatrix\",\"review\":\"This is the most incredible religious app I’ve ever come across, I get to pour out my heart, seek guidance without feeling judged. This is soul uplifting and transforming. Be Blessed 🙏🏼\"}" +
            "]}"

    /**
     * Typed form of defaultReviewsLifeChallenge with the same twelve entries in the same order,
     * used as dataV2 on the same page. The two copies are written out separately, so a review
     * added to or changed in one is not picked up by the other.
     */
    private val defaultReviewsLifeChallengeData  = OnboardingPageData.ReviewsData(
        listOf(
            Review(
                title = "Marisol",
                review = "I was at the worst, most dark part of my life when I found this app. It helped me get closer with God, and strengthened my faith. It saved my life. I was considering ending it, and right before I made the decision to attempt, I opened this app. I used the chat, and read the daily verse, and it stopped me from following through. I started to cry of happiness, and I had never been so close with Christ before then"
            ),
            Review(
                title = "Dorian",
                review = "I 100% recommend this app. I have been going through some challenges and wanting to strengthen my relationship with God but I didn’t know how. This app gave me an explanation plus verses from the Bible that helped me understand what I needed to do."
            ),
            Review(
                title = "Tobias",
                review = "It was a contributing factor to saving my marriage. It’s truly been a blessing, and I hope y’all know that this app has been multiplying God's kingdom. As we speak, I am comforting a friend who is atheist and now wants to seek God after a failed marriage. Please, do not remove this app. People need this."
            ),
            Review(
                title = "Rosalind",
                review = "Accurate answers for every baffling question! This app was designed and inspired by God himself. May the Lord continue to pour out His love for us, and reaching into our hearts even thru the Internet.🙏🏻"
            ),
            Review(
                title = "Felix",
                review = "This app helps me get more faith. I am struggling, but talking to it is like a Christian friend. I love this app, it gives free Bible verses and makes you feel closer to God💕🙏🏽✝️"
            ),
            Review(
                title = "Ingrid",
                review = "The Bible has been the mother and father that I don’t have … A friend I can talk to when am down."
            ),
            Review(
                title = "Noemi",
                review = "Thank you! You are so welcome. Your Bible chat has made me weary of what challenges I must overcome and I am so so grateful for it!"
            ),
            Review(
                title = "Caspian",
                review = "I found this app when I was in a dark place, right at the perfect time. This app has drawn me closer to God and has restored my faith. Please do get this app, God needs more followers 💗"
            ),
            Review(
                title = "Wilhelmina",
                review = "This is the best app Ever I have seen in my entire existence."
            ),
            Review(
                title = "Ottilie",
                review = "Helped me overcome lust in a tough time."
            ),
            Review(
                title = "Zinnia",
                review = "This app literally has changed my life! The first day I got it I was crying! It gives you meaningful and powerful prayers and studies that are crucial in growing your faith with the Holy Trinity! HIGHLY RECOMMEND!!!!"
            ),
            Review(
                title = "Beatrix",
                review = "This is the most incredible religious app I’ve ever come across, I get to pour out my heart, seek guidance without feeling judged. This is soul uplifting and transforming. Be Blessed 🙏🏼"
            )
        )
    )
    /**
     * Fifteen reviews as JSON text for the review page whose condition lists study_bible. Like the
     * life-challenge set, it has only a reviews key.
     */
    private val defaultReviewStudyBible: String =
        "{\"reviews\":[" +
            "{\"title\":\"Delphine\",\"review\":\"I WOULD BE LOST WITHOUT THIS PLEASE KEEP IT! Bible chat helps me discern and find scriptures! it is the only reason i bought this app!\"}," +
            "{\"title\":\"Florentina\",\"review\":\"Daily devotions help me grow in faith and guide me through spiritual healing. I am constantly reminded of the grace and true love through Christ.\"}," +
            "{\"title\":\"Solveig\",\"review\":\"Bible Chat has truly transformed my daily life. Every interaction and situation I encounter is now influenced by the wisdom and guidance provided through this app. The word of God has become a constant companion, helping me to see the world through a lens of faith and understanding. Thank you, Bible Chat, for bringing such a profound change to my perspective and enriching my spiritual journey.\"}," +
            "{\"title\":\"Henrike\",\"review\":\"Keep doing what you’re doing! Blessing upon you for being a blessing and making God’s word more accessible and easy to understand for others!\"}," +
            "{\"title\":\"Yvette\",\"review\":\"This app has really helped me get back into a routine of worshipping and loving god, daily scriptures and the daily prayer honestly sets my day for me.\"}," +
            "{\"title\":\"Ludmila\",\"review\":\"I think Bible Chat is very helpful, especially for me. It’s easier to find the verses I need to hear and read and it would be very helpful for people who're learning how to read the Bible and learning prayer. It helps us find exactly what we are looking for. I really like it and this is one the best apps I have found and the Bible chat is the most exciting thing to me.\"}," +
            "{\"title\":\"Perpetua\",\"review\":\"This is the best way that God's word can be explained to people. I am so grateful that God has blessed me with this app. This app is so amazing as it shows God's amazing glory in a way that I can understand. All praise be to God as he deserves is all. Amen.\"}," +
            "{\"title\":\"Ignatius\",\"review\":\"It helps you strength learn and pray - definitely recommend! It even has the whole Bible on there. You have ANY questions and it will answer it so well and quote scripture.\"}," +
            "{\"title\":\"Leopold\",\"review\":\"You’re doing everything amazing! Please never get rid of this. Holy spirit bless this app so they can continue to help contemplate your Word, Father!\"}," +
            "{\"title\":\"Aurelia\",\"review\":\"When I need a clear answer from Scripture, and I can’t understand it myself, I can ask BibleChat which will give me a straightforward explanation. We are so blessed to live in the age, a time where a resource like this is open and available. Thank you Lord!\"}," +
            "{\"title\":\"Marguerite\",\"review\":\"This is the best app I have encountered for my spiritual walk.\"}," +
            "{\"title\":\"Cordelia\",\"review\":\"I have felt my faith grow and this is such a helpful resource. I use the daily devotional as my Bible study inspiration and I feel motivated to ask questions that I can tailor to my life.\"}," +
            "{\"title\":\"Philippa\",\"review\":\"I think people like me who have trouble connecting the dots when it comes to scripture need Bible Chat. It is innovative and beautiful. It is a simple way of learning the Bible and is dear and near to me! Thank you guys for creating this.\"}," +
            "{\"title\":\"Barnaby\",\"review\":\"I am 19 and this app really helps me. I love it. Keep up the great work, I feel like the Lord would honestly love this app as it is an outlet for many people to ask questions they may be scared to ask others in person or may just want another perspective or more insight on what questions they have. I also love the daily devotional. Makes me want to come on the app daily.\"}," +
            "{\"title\":\"Seraphina\",\"review\":\"Sometimes the answers and prayers make me cry, it even helps you pray for a friend or family member when you can’t find the words to, I truly have won and choose to invest in this app, it's truly amazing. you can even get a  deeper explanation on a verse you’re reading or chapter or the whole book, like it's so good.\"}" +
            "]}"

    /**
     * Typed form of defaultReviewStudyBible with the same fifteen entries in the same order. It is
     * maintained by hand alongside the JSON text.
     */
    private val defaultReviewsStudyBibleData  = OnboardingPageData.ReviewsData(
        listOf(
            Review(
                title = "Delphine",
                review = "I WOULD BE LOST WITHOUT THIS PLEASE KEEP IT! Bible chat helps me discern and find scriptures! it is the only reason i bought this app!"
            ),
            Review(
                title = "Florentina",
                review = "Daily devotions help me grow in faith and guide me through spiritual healing. I am constantly reminded of the grace and true love through Christ."
            ),
            Review(
                title = "Solveig",
                review = "Bible Chat has truly transformed my daily life. Every interaction and situation I encounter is now influenced by the wisdom and guidance provided through this app. The word of God has become a constant companion, helping me to see the world through a lens of faith and understanding. Thank you, Bible Chat, for bringing such a profound change to my perspective and enriching my spiritual journey."
            ),
            Review(
                title = "Henrike",
                review = "Keep doing what you’re doing! Blessing upon you for being a blessing and making God’s word more accessible and easy to understand for others!"
            ),
            Review(
                title = "Yvette",
                review = "This app has really helped me get back into a routine of worshipping and loving god, daily scriptures and the daily prayer honestly sets my day for me."
            ),
            Review(
                title = "Ludmila",
                review = "I think Bible Chat is very helpful, especially for me. It’s easier to find the verses I need to hear and read and it would be very helpful for people who're learning how to read the Bible and learning prayer. It helps us find exactly what we are looking for. I really like it and this is one the best apps I have found and the Bible chat is the most exciting thing to me."
            ),
            Review(
                title = "Perpetua",
                review = "This is the best way that God's word can be explained to people. I am so grateful that God has blessed me with this app. This app is so amazing as it shows God's amazing glory in a way that I can understand. All praise be to God as he deserves is all. Amen."
            ),
            Review(
                title = "Ignatius",
                review = "It helps you strength learn and pray - definitely recommend! It even has the whole Bible on there. You have ANY questions and it will answer it so well and quote scripture."
            ),
            Review(
                title = "Leopold",
                review = "You’re doing everything amazing! Please never get rid of this. Holy spirit bless this app so they can continue to help contemplate your Word, Father!"
            ),
            Review(
                title = "Aurelia",
                review = "When I need a clear answer from Scripture, and I can’t understand it myself, I can ask BibleChat which will give me a straightforward explanation. We are so blessed to live in the age, a time where a resource like this is open and available. Thank you Lord!"
            ),
            Review(
                title = "Marguerite",
                review = "This is the best app I have encountered for my spiritual walk."
            ),
            Review(
                title = "Cordelia",
                review = "I have felt my faith grow and this is such a helpful resource. I use the daily devotional as my Bible study inspiration and I feel motivated to ask questions that I can tailor to my life."
            ),
            Review(
                title = "Philippa",
                review = "I think people like me who have trouble connecting the dots when it comes to scripture need Bible Chat. It is innovative and beautiful. It is a simple way of learning the Bible and is dear and near to me! Thank you guys for creating this."
            ),
            Review(
                title = "Barnaby",
                review = "I am 19 and this app really helps me. I love it. Keep up the great work, I feel like the Lord would honestly love this app as it is an outlet for many people to ask questions they may be scared to ask others in person or may just want another perspective or more insight on what questions they have. I also love the daily devotional. Makes me want to come on the app daily."
            ),
            Review(
                title = "Seraphina",
                review = "Sometimes the answers and prayers make me cry, it even helps you pray for a friend or family member when you can’t find the words to, I truly have won and choose to invest in this app, it's truly amazing. you can even get a  deeper explanation on a verse you’re reading or chapter or the whole book, like it's so good."
            )
        )
    )

    /**
     * Declared without an initializer and assigned once at the end of the chapter building in
     * init; Kotlin requires that assignment before the constructor finishes. Being a public var,
     * it can be replaced later from outside.
     */
    var defaultOnboardingConfiguration: OnboardingConfiguration

    /**
     * Order matters here. denominations is filled first, the blocking fetch runs next, and only
     * then is the Context dereferenced with !! to build chapters. Each chapter builder also reads
     * the Context again through weakReferenceContext for its option lists.
     */
    init {
        // If the reference is already empty here, the table stays empty and the !! below throws,
        // because a cleared WeakReference never resolves again. Construction therefore never
        // completes without a Context.
        weakReferenceContext.get()?.let {
            denominations = getDenominationsList(it)
        }

        // The calling thread blocks until the closure finishes on an IO thread. Because
        // createApplicationInstance runs the constructor while holding the companion lock, a
        // concurrent getInstance that finds INSTANCE unset waits at that lock for the whole fetch.
        // The nullable result feeds only the mapping at the end of init.
        val defaultConfig: OnboardingConfiguration? =
            runBlocking(Dispatchers.IO, LocalOnboardingRepositoryRemoteOnboardingConfigClosure())

        // The !! throws NullPointerException when the WeakReference has been cleared. That aborts
        // construction before INSTANCE is assigned, so a later createApplicationInstance call
        // tries again with its own Context.
        val context = weakReferenceContext.get()!!

        // Six chapters in fixed order: intro with login, about-you questions, religion questions,
        // the goals loader, the journey preview, and the paywall last. Each helper builds its
        // pages anew with strings from the same Context.
        val list = arrayListOf<OnboardingChapter>().apply {
            add(getIntroChapterExperiment(context))
            add(aboutYouChapter(context))
            add(religionChapter(context))
            add(goalLoaderChapter(context))


            // A single-page chapter that is not skippable at either chapter or page level. Its
            // only page sets isShowingOnboardingDuplicateScreenToMoveSignup.
            add(
                OnboardingChapter(
                    pages = arrayListOf(
                        TutorialPage(
                            page = "journey_preview",
                            subtitle = null,
                            type = TutorialType.journeyPreview,
                            allowsSkipping = false,
                            isShowingOnboardingDuplicateScreenToMoveSignup = true
                        )
                    ),
                    allowsSkipping = false
                )
            )

            // The paywall closes the local flow. It has the same page shape as the chapter
            // appended to the remote chapters below, so both lists end on a page named paywall
            // with TutorialType.paywall.
            add(
                OnboardingChapter(
                    pages = arrayListOf(
                        TutorialPage(
                            page = "paywall",
                            subtitle = null,
                            type = TutorialType.paywall,
                            allowsSkipping = false,
                            isShowingOnboardingDuplicateScreenToMoveSignup = true
                        )
                    ),
                    allowsSkipping = false
                )
            )
        }

        // navigation, paywallOffering and type are fixed values. type is stored as the enum's
        // toString text rather than the enum, so any comparison against it works on that string.
        defaultOnboardingConfiguration = OnboardingConfiguration(
            chapters = list,
            navigation = OnboardingNavigation.progress,
            paywallOffering = listOf("onboardingV7_1"),
            allowsInspiration = true,
            type = OnboardingType.v8_1.toString(),
        )

        // The remote configuration is mapped here, but the result is not used; the local default stays active.
        defaultConfig?.copy(
            chapters = ArrayList(defaultConfig.chapters.map { chapter ->
                chapter.copy(
                    pages = chapter.pages.map { page ->
                        val parsedData = parseOnboardingPageData(page.data)
                        // page.copy keeps every other field of the remote page and only fills
                        // onboardingPageData. That field is null when the page's data string is
                        // null, malformed, not a JSON object, or has none of the recognised keys.
                        page.copy(
                            onboardingPageData = parsedData
                        )
                    }
                )
            }).apply {
                // Wrapping the mapped chapters in ArrayList gives a mutable list, so add can
                // append a paywall chapter after the remote ones.
                add(
                    OnboardingChapter(
                        pages = arrayListOf(
                            TutorialPage(
                                page = "paywall",
                                subtitle = null,
                                type = TutorialType.paywall,
                                allowsSkipping = false,
                                isShowingOnboardingDuplicateScreenToMoveSignup = true
                            )
                        ),
                        allowsSkipping = false
                    )
                )
            }
        )
    }

    /**
     * Chooses the page-data class from the top-level keys of the JSON object, checked in priority
     * order: any of awaitTime, steps or titles gives LoaderData; otherwise data gives OthersData;
     * otherwise reviews gives ReviewsData. The order matters because loader JSON also carries a
     * data array. An object with awaitTime 20 and a data list takes the first branch and becomes
     * LoaderData, while an object holding only a data list with type bible reaches the second. A
     * null input returns null without parsing.
     */
    private fun parseOnboardingPageData(dataString: String?): OnboardingPageData? {
        return dataString?.let { jsonString ->
            try {
                // parseString throws on malformed text, and asJsonObject throws
                // IllegalStateException when the text is an array, string or number rather than an
                // object. Both cases end in the catch below.
                val jsonObject = JsonParser.parseString(jsonString).asJsonObject
                when {
                    jsonObject.has("awaitTime") || jsonObject.has("steps") || jsonObject.has("titles") -> {
                        // A new Gson is built on every call and maps JSON keys onto fields by
                        // name. Keys the target class does not declare are ignored.
                        Gson().fromJson(jsonString, OnboardingPageData.LoaderData::class.java)
                    }
                    jsonObject.has("data") -> {
                        Gson().fromJson(jsonString, OnboardingPageData.OthersData::class.java)
                    }
                    jsonObject.has("reviews") -> {
                        Gson().fromJson(jsonString, OnboardingPageData.ReviewsData::class.java)
                    }

                    else -> null
                }
            } catch (e: Exception) {
                // Every parse or mapping exception is swallowed and reported as null. A caller
                // cannot tell bad JSON apart from a shape that matched no branch.
                null
            }
        }
    }

    /**
     * Builds the first chapter with four pages in order: intro, topics, conversations and login.
     * All four hide navigation and need a manual continue, and the chapter cannot be skipped. Only
     * conversations and login take a subtitle from resources. Compared with getIntroChapter, the
     * topics page here has no subtitle and there is no reviews page.
     */
    private fun getIntroChapterExperiment(context: Context) = OnboardingChapter(
        pages = arrayListOf<TutorialPage>().apply {
            val introAuth = TutorialPage(
                page = "intro",
                type = TutorialType.intro,
                hasManualContinueButton = true,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.hide
            )
            add(introAuth)

            val introTopics = TutorialPage(
                page = "topics",
                type = TutorialType.topics,
                hasManualContinueButton = true,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.hide
            )
            add(introTopics)

            val introFeature2FY = TutorialPage(
                page = "conversations",
                subtitle = context.getString(R.string.onboardingV4_animation_screen2_feature),
                type = TutorialType.conversations,
                hasManualContinueButton = true,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.hide
            )
            add(introFeature2FY)

            // The login page carries its data twice: dataV2 is a typed OthersData with one login
            // entry, and data is the matching JSON text. Passed to parseOnboardingPageData, that
            // text has only a data key and would come back as OthersData.
            val loginPage = TutorialPage(
                page = "login",
                subtitle = context.getString(R.string.onboarding_signin_title),
                type = TutorialType.login,
                hasManualContinueButton = true,
                dataV2 = OnboardingPageData.OthersData(
                    data = listOf(DataType(OnboardingLoaderUtil.OnboardingV8LoaderV2DataType.login))
                ),
                data = "{\"data\":[{\"type\":\"login\"}]}",
                navigationDisplayMode = TutorialPageNavigationDisplayMode.hide
            )
            add(loginPage)
        },
        allowsSkipping = false
    )

    /**
     * Five-page variant of the intro chapter. It adds a reviews page between conversations and
     * login, gives the topics page a subtitle, and leaves the login page without data or dataV2.
     * init builds the first chapter with getIntroChapterExperiment instead.
     */
    private fun getIntroChapter(context: Context) = OnboardingChapter(
        pages = arrayListOf<TutorialPage>().apply {
            val introAuth = TutorialPage(
                page = "intro",
                type = TutorialType.intro,
                hasManualContinueButton = true,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.hide
            )
            add(introAuth)

            val introTopics = TutorialPage(
                page = "topics",
                subtitle = context.getString(R.string.onboardingV4_animation_screen1_feature),
                type = TutorialType.topics,
                hasManualContinueButton = true,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.hide
            )
            add(introTopics)

            val introFeature2FY = TutorialPage(
                page = "conversations",
                subtitle = context.getString(R.string.onboardingV4_animation_screen2_feature),
                type = TutorialType.conversations,
                hasManualContinueButton = true,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.hide
            )
            add(introFeature2FY)

            // This reviews page has no data or dataV2, unlike the two review pages in
            // religionChapter that carry the review sets.
            val introFeature3FY = TutorialPage(
                page = "reviews",
                subtitle = context.getString(R.string.onboardingV4_animation_screen3_feature),
                type = TutorialType.reviews,
                isShowingOnboardingDuplicateScreenToMoveSignup = true,
                hasManualContinueButton = true,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.hide
            )
            add(introFeature3FY)

            val loginPage = TutorialPage(
                page = "login",
                subtitle = context.getString(R.string.onboarding_signin_title),
                type = TutorialType.login,
                hasManualContinueButton = true,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.hide
            )
            add(loginPage)
        },
        allowsSkipping = false
    )

    /**
     * About-you chapter, skippable as a whole, with pages in this order: denomination,
     * translation, daily plan features, age, faith chart, spiritual meter, app objective, and then
     * two free-text pages. The last two each carry a condition on the objective page, and their
     * conditions list different values.
     */
    private fun aboutYouChapter(context: Context) = OnboardingChapter(
        animation = "1",
        title = context.getString(R.string.onboardingV6_navbar_about),
        pages = arrayListOf<TutorialPage>().apply {
            // Options come from getDenominations_2, whose option text is the localized
            // denomination name. That same text is the form getDenominationWithBible matches on;
            // for example, the catholic resource string finds the row with bibles RSVCE and CSB.
            val page1 = TutorialPage(
                page = OnboardingCodingKeys.denomination.toString(),
                title = context.getString(R.string.onboardingV6_denomination_title),
                hasManualContinueButton = false,
                type = TutorialType.picker,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.show,
                dataKey = "denomination",
                options = getDenominations_2()
            )
            add(page1)

            // Translation picker. Option values are short codes such as NIV, the same codes that
            // appear in DenominationWithBible.bibles, while titles hold the full names. Its data
            // text and its dataV2 both name only the bible data type.
            val page2 = TutorialPage(
                page = OnboardingCodingKeys.bible.toString(),
                title = context.getString(R.string.onboardingV6_biblePicker_title),
                hasManualContinueButton = false,
                type = TutorialType.picker,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.show,
                dataKey = "bible",
                options = getBibleTranslationList(),
                dataV2 = OnboardingPageData.OthersData(
                    data = listOf(DataType(OnboardingLoaderUtil.OnboardingV8LoaderV2DataType.bible))
                ),
                data = "{\"data\":[{\"type\":\"bible\"}]}"
            )
            add(page2)

            // Informational pages such as this one and the faith chart use invisible navigation
            // and a manual continue button. The picker pages around them show navigation and set
            // hasManualContinueButton to false.
            val pageTopics = TutorialPage(
                page = "daily_plan_features",
                hasManualContinueButton = true,
                type = TutorialType.dailyPlanFeatures,
                isShowingOnboardingDuplicateScreenToMoveSignup = false,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.invisible
            )
            add(pageTopics)

            // Age options are fixed ranges that need no Context. The same six values also appear
            // in the companion's ageRangeList.
            val page0 = TutorialPage(
                page = OnboardingCodingKeys.age.toString(),
                title = context.getString(R.string.onboardingV6_age_title),
                hasManualContinueButton = false,
                type = TutorialType.picker,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.show,
                dataKey = "age",
                options = getAgeRangeList()
            )
            add(page0)

            val pageFaithChart = TutorialPage(
                page = "faith",
                hasManualContinueButton = true,
                type = TutorialType.faithChart,
                isShowingOnboardingDuplicateScreenToMoveSignup = false,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.invisible
            )
            add(pageFaithChart)

            // The spiritual meter has a dataKey and a manual continue button but no options list,
            // unlike the pickers before and after it.
            val pageSpiritualMeter = TutorialPage(
                page = OnboardingCodingKeys.howCloseYouFeelToday.toString(),
                title = context.getString(R.string.spiritualMeter_howCloseToGod),
                hasManualContinueButton = true,
                type = TutorialType.spiritualMeter,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.show,
                dataKey = "howCloseYouFeelToday"
            )
            add(pageSpiritualMeter)

            // Objective picker whose option values are AppObjectivesOption strings, not localized
            // text. Its page name, OnboardingCodingKeys.whyUseBibleChat, is the key that the
            // conditions on page5 and page6 refer to. Its dataKey is the separate literal
            // why-use-biblechat.
            val page4 = TutorialPage(
                page = OnboardingCodingKeys.whyUseBibleChat.toString(),
                title = context.getString(R.string.onboardingV7_useBibleChatFor_title),
                description = context.getString(R.string.onboardingV7_useBibleChatFor_description),
                hasManualContinueButton = false,
                type = TutorialType.picker,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.show,
                dataKey = "why-use-biblechat",
                options = getAppObjectives()
            )
            add(page4)

            // Its condition lists only solve_challenges under the whyUseBibleChat key, which
            // matches the option value of the second objective; page6 lists study_bible, the first
            // objective. Both input pages share the privacy description and the placeholder hint,
            // and both point their data at personalisedPlan.
            val page5 = TutorialPage(
                page = OnboardingCodingKeys.lifeChallenge.toString(),
                title = context.getString(R.string.onboardingV7_lifeChallenge_title),
                description = context.getString(R.string.onboardingV7_privacy),
                hint = context.getString(R.string.onboardingV7_describePlaceholder),
                hasManualContinueButton = false,
                type = TutorialType.input,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.show,
                dataKey = "describeLifeChallenge",
                dataV2 = OnboardingPageData.OthersData(
                    data = listOf(DataType(OnboardingLoaderUtil.OnboardingV8LoaderV2DataType.personalisedPlan))
                ),
                data = "{\"data\":[{\"type\":\"personalisedPlan\"}]}",
                conditions = arrayListOf(
                    TutorialPageCondition(
                        key = OnboardingCodingKeys.whyUseBibleChat.toString(),
                        values = arrayListOf(AppObjectivesOption.solve_challenges.toString())
                    )
                )
            )
            add(page5)

            // Counterpart of page5 for the study objective. Apart from page name, title, dataKey
            // and the condition value, the two pages are built identically.
            val page6 = TutorialPage(
                page = OnboardingCodingKeys.howToStudy.toString(),
                title = context.getString(R.string.onboardingV7_studyPartOfBible_title),
                description = context.getString(R.string.onboardingV7_privacy),
                hint = context.getString(R.string.onboardingV7_describePlaceholder),
                hasManualContinueButton = false,
                type = TutorialType.input,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.show,
                dataKey = "describeHowToStudy",
                dataV2 = OnboardingPageData.OthersData(
                    data = listOf(DataType(OnboardingLoaderUtil.OnboardingV8LoaderV2DataType.personalisedPlan))
                ),
                data = "{\"data\":[{\"type\":\"personalisedPlan\"}]}",
                conditions = arrayListOf(
                    TutorialPageCondition(
                        key = OnboardingCodingKeys.whyUseBibleChat.toString(),
                        values = arrayListOf(AppObjectivesOption.study_bible.toString())
                    )
                )
            )
            add(page6)
        },
        allowsSkipping = true
    )

    /**
     * Religion chapter, skippable as a whole, with pages in order: spiritual journey, challenges
     * (the only multiple picker here), feeling when reading, two review pages, then obstacles.
     * Both review pages use the page name reviews; they differ only in their review set and the
     * objective value their condition lists.
     */
    private fun religionChapter(context: Context) = OnboardingChapter(
        animation = "2",
        title = context.getString(R.string.onboardingV6_navbar_religion),
        pages = arrayListOf<TutorialPage>().apply {
            // This page also sets allowsSkipping at page level, which no other page in this
            // chapter does.
            val page1 = TutorialPage(
                page = OnboardingCodingKeys.spiritualJourney.toString(),
                title = context.getString(R.string.onboardingV6_spiritualJourney_title),
                hasManualContinueButton = false,
                type = TutorialType.picker,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.show,
                dataKey = "spiritualJourney",
                options = getSpiritualJourney(),
                allowsSkipping = true
            )
            add(page1)

            val page2 = TutorialPage(
                page = OnboardingCodingKeys.faceChallenges.toString(),
                title = context.getString(R.string.onboardingV6_challenges_title),
                hasManualContinueButton = false,
                type = TutorialType.multiplePicker,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.show,
                dataKey = "faceChallenges",
                options = getChallenges()
            )
            add(page2)

            val page3 = TutorialPage(
                page = OnboardingCodingKeys.feelWhenReading.toString(),
                title = context.getString(R.string.onboardingV6_feelWhenReading_title),
                hasManualContinueButton = false,
                type = TutorialType.picker,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.show,
                dataKey = "feelWhenReading",
                options = getFeelWhenReading()
            )
            add(page3)

            // The conditions here use the literals whyUseBibleChat and study_bible, where
            // aboutYouChapter uses OnboardingCodingKeys.whyUseBibleChat and
            // AppObjectivesOption.study_bible. The two spellings only line up while those enum
            // values print exactly these strings.
            val introFeature3FY = TutorialPage(
                page = "reviews",
                subtitle = context.getString(R.string.onboardingV4_animation_screen3_feature),
                type = TutorialType.reviews,
                isShowingOnboardingDuplicateScreenToMoveSignup = true,
                hasManualContinueButton = true,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.hide,
                data = defaultReviewStudyBible,
                dataV2 = defaultReviewsStudyBibleData,
                conditions = arrayListOf(
                    TutorialPageCondition(
                        key = "whyUseBibleChat",
                        values = arrayListOf("study_bible")
                    )
                )
            )
            add(introFeature3FY)

            // Life-challenge counterpart of the page above, paired with the twelve-review set and
            // the solve_challenges value.
            val introFeature3LC = TutorialPage(
                page = "reviews",
                subtitle = context.getString(R.string.onboardingV4_animation_screen3_feature),
                type = TutorialType.reviews,
                isShowingOnboardingDuplicateScreenToMoveSignup = true,
                hasManualContinueButton = true,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.hide,
                data = defaultReviewsLifeChallenge,
                dataV2 = defaultReviewsLifeChallengeData,
                conditions = arrayListOf(
                    TutorialPageCondition(
                        key = "whyUseBibleChat",
                        values = arrayListOf("solve_challenges")
                    )
                )
            )
            add(introFeature3LC)

            // Single-choice obstacle picker with five localized options from getObstacles, placed
            // after both review pages.
            val page4 = TutorialPage(
                page = OnboardingCodingKeys.obstacles.toString(),
                title = context.getString(R.string.onboardingV6_obstacles_title),
                hasManualContinueButton = false,
                type = TutorialType.picker,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.show,
                dataKey = "obstacles",
                options = getObstacles()
            )
            add(page4)
        },
        allowsSkipping = true
    )

    /**
     * Goals chapter that uses a flag system icon instead of an animation. It holds one loader page
     * that cannot be skipped, even though the chapter itself allows skipping.
     */
    private fun goalLoaderChapter(context: Context) = OnboardingChapter(
        systemIcon = SystemIcons.flag,
        title = context.getString(R.string.onboardingV6_navbar_goals),
        pages = arrayListOf<TutorialPage>().apply {
            // The typed LoaderData lists data types in the same order as the raw text,
            // personalisedPlan before bible. Its steps run Profile, Goals, Personalization. The
            // page name comes from OnboardingCodingKeys.goalsComplexLoader, and the dataKey is set
            // separately as a literal.
            val pageLoaders = TutorialPage(
                page = OnboardingCodingKeys.goalsComplexLoader.toString(),
                type = TutorialType.loader,
                allowsSkipping = false,
                navigationDisplayMode = TutorialPageNavigationDisplayMode.show,
                dataKey = "goals-complex-loader",
                data = defaultLoaderData,
                dataV2 = OnboardingPageData.LoaderData(
                    awaitTime = 20,
                    titles = listOf("Guiding your", "spiritual journey ..."),
                    data = listOf(
                        DataType(OnboardingLoaderUtil.OnboardingV8LoaderV2DataType.personalisedPlan),
                        DataType(OnboardingLoaderUtil.OnboardingV8LoaderV2DataType.bible)
                    ),
                    steps = listOf(
                        Step(
                            title = "Profile",
                            description = "Processing your answers",
                            question = "Seeking daily guidance rooted in Biblical wisdom?"
                        ),
                        Step(
                            title = "Goals",
                            description = "Analyzing your goals",
                            question = "Looking for daily guidance to inspire your walk with God ?"
                        ),
                        Step(
                            title = "Personalization",
                            description = "Crafting your Personalized Journey",
                            question = "Would you like to receive scripture-based guidance tailored to your spiritual growth?"
                        )
                    )
                )
            )
            add(pageLoaders)
        },
        allowsSkipping = true
    )

    /**
     * Returns a new list of 22 translation options on each call without touching the Context, so
     * it still works after the Context is gone. option holds the code and title the display name.
     * This list starts with RSVCE and NIV, while the companion lists start with NKJV and also
     * include NTR.
     */
    fun getBibleTranslationList(): ArrayList<TutorialPageOption> {
        return arrayListOf(
            TutorialPageOption(
                option = "RSVCE",
                title = "Revised Standard Version Catholic Edition (RSVCE)"
            ),
            TutorialPageOption(
                option = "NIV",
                title = "New International Version (NIV)"
            ),
            TutorialPageOption(
                option = "NKJV",
                title = "New King James Version (NKJV)"
            ),
            TutorialPageOption(
                option = "AMP",
                title = "Amplified (AMP)"
            ),
            TutorialPageOption(
                option = "NAS",
                title = "New American Standard"
            ),
            TutorialPageOption(
                option = "PEV",
                title = "La Parola è Vita"
            ),
            TutorialPageOption(
                option = "NVI PT",
                title = "Nova Versão Internacional"
            ),
            TutorialPageOption(
                option = "NVI ES",
                title = "Nueva Versión Internacional"
            ),
            TutorialPageOption(
                option = "BDS",
                title = "La Bible du Semeur"
            ),
            TutorialPageOption(
                option = "TCB",
                title = "Ang Salita ng Dios (Tagalog Contemporary Bible)"
            ),
            TutorialPageOption(
                option = "HTB",
                title = "Het Boek"
            ),
            TutorialPageOption(
                option = "KJV",
                title = "King James Version (KJV)"
            ),
            TutorialPageOption(
                option = "WMB",
                title = "World English Bible, American English Edition, without Strong's Numbers"
            ),
            TutorialPageOption(
                option = "FBV",
                title = "Free Bible Version"
            ),
            TutorialPageOption(
                option = "SCHL",
                title = "Die Bibel (Schlachter 2000)"
            ),
            TutorialPageOption(
                option = "CSB",
                title = "Christian Standard Bible (CSB)"
            ),
            TutorialPageOption(
                option = "NLT",
                title = "New Living Translation"
            ),
            TutorialPageOption(
                option = "Message",
                title = "The Message (Message)"
            ),
            TutorialPageOption(
                option = "RV",
                title = "Reina Valera (RV)"
            ),
            TutorialPageOption(
                option = "NIrV",
                title = "New International Reader’s Version (NIrV)"
            ),
            TutorialPageOption(
                option = "NIrV",
                title = "New International Reader’s Version (NIrV)"
            ),
            TutorialPageOption(
                option = "Other",
                title = "Other"
            )
        )
    }

    /**
     * Four localized relationship options. The option field itself is translated text, so any
     * comparison against a chosen value depends on the device language.
     */
    fun getBibleRelationship(): ArrayList<TutorialPageOption> {
        // As in the other resource-backed getters, a cleared reference returns an empty list
        // rather than throwing.
        val context = weakReferenceContext.get() ?: return arrayListOf()
        return listOf(
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_bibleRelationship_daily)
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_bibleRelationship_occasionally)
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_bibleRelationship_start)
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_bibleRelationship_new)
            )
        ).toCollection(ArrayList())
    }

    /**
     * Eleven denomination options: ten localized names followed by a literal Other. The order,
     * starting with orthodox, differs from getDenominationsList; getDenominationWithBible matches
     * by text rather than by position, so the difference in order does not affect lookups.
     */
    fun getDenominations_2(): ArrayList<TutorialPageOption> {
        val context = weakReferenceContext.get() ?: return arrayListOf()
        return listOf(
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_denomination_orthodox)
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_denomination_catholic)
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_denomination_protestantism)
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_denomination_baptist)
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_denomination_nondenominationalProtestant)
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_denomination_methodist)
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_denomination_pentecostal)
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_denomination_lutheran)
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_denomination_evangelicalism)
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_denomination_adventist)
            ),
            TutorialPageOption(
                option = "Other"
            )
        ).toCollection(ArrayList())
    }

    /**
     * Six fixed age ranges, built anew on every call and independent of the Context.
     */
    fun getAgeRangeList(): ArrayList<TutorialPageOption> {
        return arrayListOf(
            TutorialPageOption(option = "13-17"),
            TutorialPageOption(option = "18-24"),
            TutorialPageOption(option = "25-34"),
            TutorialPageOption(option = "35-44"),
            TutorialPageOption(option = "45-54"),
            TutorialPageOption(option = "55+")
        )
    }

    /**
     * Twenty-one localized topic strings, returned as plain text rather than as options. The list
     * is empty when the Context is gone.
     */
    fun getBibleInterests(): ArrayList<String> {
        val context = weakReferenceContext.get() ?: return arrayListOf()
        return listOf(
            context.getString(R.string.onboarding_topic_options_love),
            context.getString(R.string.onboarding_topic_options_faith),
            context.getString(R.string.onboarding_topic_options_sin),
            context.getString(R.string.onboarding_topic_options_forgiveness),
            context.getString(R.string.onboarding_topic_options_anxiety),
            context.getString(R.string.onboarding_topic_options_personalGuidance),
            context.getString(R.string.onboarding_topic_options_spirituality),
            context.getString(R.string.onboarding_topic_options_bible),
            context.getString(R.string.onboarding_topic_options_christianity),
            context.getString(R.string.onboarding_topic_options_religion),
            context.getString(R.string.onboarding_topic_options_prayer),
            context.getString(R.string.onboarding_topic_options_God),
            context.getString(R.string.onboarding_topic_options_morality),
            context.getString(R.string.onboarding_topic_options_relationships),
            context.getString(R.string.onboarding_topic_options_personalGrowth),
            context.getString(R.string.onboarding_topic_options_Jesus),
            context.getString(R.string.onboarding_topic_options_marriage),
            context.getString(R.string.onboarding_topic_options_personalStruggle),
            context.getString(R.string.onboarding_topic_options_friendship),
            context.getString(R.string.onboarding_topic_options_doubt),
            context.getString(R.string.onboarding_topic_options_heaven)
        ).toCollection(ArrayList())
    }

    /**
     * Two objective options whose option field is the enum's string form and whose title is
     * localized. Keeping the value independent of language is what lets the conditions on the
     * about-you and religion pages compare it against fixed strings.
     */
    fun getAppObjectives(): ArrayList<TutorialPageOption> {
        val context = weakReferenceContext.get() ?: return arrayListOf()
        return arrayListOf(
            TutorialPageOption(
                option = AppObjectivesOption.study_bible.toString(),
                title = context.getString(R.string.onboardingV7_useBibleChatFor_studyBible_name),
            ),
            TutorialPageOption(
                option = AppObjectivesOption.solve_challenges.toString(),
                title = context.getString(R.string.onboardingV7_useBibleChatFor_lifeChallenge_name),
            ),
        )
    }

    /**
     * Four spiritual-journey options, each with a name, its goal as subtitle and a question as
     * hint. Every option's hint reads the option4 question string, while
     * getSpiritualJourneyQuestions returns the four separate questions by index.
     */
    fun getSpiritualJourney(): ArrayList<TutorialPageOption> {
        val context = weakReferenceContext.get() ?: return arrayListOf()
        return listOf(
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_spiritualJourney_option1_name),
                subtitle = context.getString(R.string.onboardingV6_spiritualJourney_option1_goal),
                hint = context.getString(R.string.onboardingV6_spiritualJourney_option4_question)
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_spiritualJourney_option2_name),
                subtitle = context.getString(R.string.onboardingV6_spiritualJourney_option2_goal),
                hint = context.getString(R.string.onboardingV6_spiritualJourney_option4_question)
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_spiritualJourney_option3_name),
                subtitle = context.getString(R.string.onboardingV6_spiritualJourney_option3_goal),
                hint = context.getString(R.string.onboardingV6_spiritualJourney_option4_question)
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_spiritualJourney_option4_name),
                subtitle = context.getString(R.string.onboardingV6_spiritualJourney_option4_goal),
                hint = context.getString(R.string.onboardingV6_spiritualJourney_option4_question)
            )
        ).toCollection(ArrayList())
    }

    /**
     * Questions in option order, so index 0 belongs to option1. The list has four entries, or none
     * without a Context.
     */
    fun getSpiritualJourneyQuestions(): ArrayList<String> {
        val context = weakReferenceContext.get() ?: return arrayListOf()
        return listOf(
            context.getString(R.string.onboardingV6_spiritualJourney_option1_question),
            context.getString(R.string.onboardingV6_spiritualJourney_option2_question),
            context.getString(R.string.onboardingV6_spiritualJourney_option3_question),
            context.getString(R.string.onboardingV6_spiritualJourney_option4_question)
        ).toCollection(ArrayList())
    }

    /**
     * Goals in option order; these are the same strings used as subtitles in getSpiritualJourney.
     */
    fun getSpiritualJourneyGoals(): ArrayList<String> {
        val context = weakReferenceContext.get() ?: return arrayListOf()
        return listOf(
            context.getString(R.string.onboardingV6_spiritualJourney_option1_goal),
            context.getString(R.string.onboardingV6_spiritualJourney_option2_goal),
            context.getString(R.string.onboardingV6_spiritualJourney_option3_goal),
            context.getString(R.string.onboardingV6_spiritualJourney_option4_goal)
        ).toCollection(ArrayList())
    }

    /**
     * Five challenge options for the multiple picker in religionChapter. Option i takes its name,
     * goal and question from the resources numbered i.
     */
    fun getChallenges(): ArrayList<TutorialPageOption> {
        val context = weakReferenceContext.get() ?: return arrayListOf()
        return listOf(
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_challenges_option1_name),
                subtitle = context.getString(R.string.onboardingV6_challenges_option1_goal),
                hint = context.getString(R.string.onboardingV6_challenges_option1_question),
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_challenges_option2_name),
                subtitle = context.getString(R.string.onboardingV6_challenges_option2_goal),
                hint = context.getString(R.string.onboardingV6_challenges_option2_question),
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_challenges_option3_name),
                subtitle = context.getString(R.string.onboardingV6_challenges_option3_goal),
                hint = context.getString(R.string.onboardingV6_challenges_option3_question),
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_challenges_option4_name),
                subtitle = context.getString(R.string.onboardingV6_challenges_option4_goal),
                hint = context.getString(R.string.onboardingV6_challenges_option4_question),
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_challenges_option5_name),
                subtitle = context.getString(R.string.onboardingV6_challenges_option5_goal),
                hint = context.getString(R.string.onboardingV6_challenges_option5_question),
            )
        ).toCollection(ArrayList())
    }

    /**
     * Challenge questions by index, matching the hints of getChallenges; index 2 holds the option3
     * question.
     */
    fun getChallengesQuestions(): ArrayList<String> {
        val context = weakReferenceContext.get() ?: return arrayListOf()
        return listOf(
            context.getString(R.string.onboardingV6_challenges_option1_question),
            context.getString(R.string.onboardingV6_challenges_option2_question),
            context.getString(R.string.onboardingV6_challenges_option3_question),
            context.getString(R.string.onboardingV6_challenges_option4_question),
            context.getString(R.string.onboardingV6_challenges_option5_question)
        ).toCollection(ArrayList())
    }

    /**
     * Challenge goals by index, matching the subtitles of getChallenges.
     */
    fun getChallengesGoals(): ArrayList<String> {
        val context = weakReferenceContext.get() ?: return arrayListOf()
        return listOf(
            context.getString(R.string.onboardingV6_challenges_option1_goal),
            context.getString(R.string.onboardingV6_challenges_option2_goal),
            context.getString(R.string.onboardingV6_challenges_option3_goal),
            context.getString(R.string.onboardingV6_challenges_option4_goal),
            context.getString(R.string.onboardingV6_challenges_option5_goal)
        ).toCollection(ArrayList())
    }

    /**
     * Five reading-feeling options. Besides name, goal and question, each option takes an emoji
     * from a string resource.
     */
    fun getFeelWhenReading(): ArrayList<TutorialPageOption> {
        val context = weakReferenceContext.get() ?: return arrayListOf()
        return listOf(
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_feelWhenReading_option1_name),
                subtitle = context.getString(R.string.onboardingV6_feelWhenReading_option1_goal),
                emoji = context.getString(R.string.onboardingV6_feelWhenReading_option1_emoji),
                hint = context.getString(R.string.onboardingV6_feelWhenReading_option1_question),
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_feelWhenReading_option2_name),
                subtitle = context.getString(R.string.onboardingV6_feelWhenReading_option2_goal),
                emoji = context.getString(R.string.onboardingV6_feelWhenReading_option2_emoji),
                hint = context.getString(R.string.onboardingV6_feelWhenReading_option2_question),
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_feelWhenReading_option3_name),
                subtitle = context.getString(R.string.onboardingV6_feelWhenReading_option3_goal),
                emoji = context.getString(R.string.onboardingV6_feelWhenReading_option3_emoji),
                hint = context.getString(R.string.onboardingV6_feelWhenReading_option3_question),
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_feelWhenReading_option4_name),
                subtitle = context.getString(R.string.onboardingV6_feelWhenReading_option4_goal),
                emoji = context.getString(R.string.onboardingV6_feelWhenReading_option4_emoji),
                hint = context.getString(R.string.onboardingV6_feelWhenReading_option4_question),
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_feelWhenReading_option5_name),
                subtitle = context.getString(R.string.onboardingV6_feelWhenReading_option5_goal),
                emoji = context.getString(R.string.onboardingV6_feelWhenReading_option5_emoji),
                hint = context.getString(R.string.onboardingV6_feelWhenReading_option5_question),
            )
        ).toCollection(ArrayList())
    }

    /**
     * Reading-feeling questions in option order, matching the hints in getFeelWhenReading.
     */
    fun getFeelWhenReadingQuestions(): ArrayList<String> {
        val context = weakReferenceContext.get() ?: return arrayListOf()
        return listOf(
            context.getString(R.string.onboardingV6_feelWhenReading_option1_question),
            context.getString(R.string.onboardingV6_feelWhenReading_option2_question),
            context.getString(R.string.onboardingV6_feelWhenReading_option3_question),
            context.getString(R.string.onboardingV6_feelWhenReading_option4_question),
            context.getString(R.string.onboardingV6_feelWhenReading_option5_question)
        ).toCollection(ArrayList())
    }

    /**
     * Reading-feeling goals in option order, matching the subtitles in getFeelWhenReading.
     */
    fun getFeelWhenReadingGoals(): ArrayList<String> {
        val context = weakReferenceContext.get() ?: return arrayListOf()
        return listOf(
            context.getString(R.string.onboardingV6_feelWhenReading_option1_goal),
            context.getString(R.string.onboardingV6_feelWhenReading_option2_goal),
            context.getString(R.string.onboardingV6_feelWhenReading_option3_goal),
            context.getString(R.string.onboardingV6_feelWhenReading_option4_goal),
            context.getString(R.string.onboardingV6_feelWhenReading_option5_goal)
        ).toCollection(ArrayList())
    }

    /**
     * Five obstacle options built the same way as the challenges: name, goal as subtitle, and
     * question as hint, all taken from resources with the same number.
     */
    fun getObstacles(): ArrayList<TutorialPageOption> {
        val context = weakReferenceContext.get() ?: return arrayListOf()
        return listOf(
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_obstacles_option1_name),
                subtitle = context.getString(R.string.onboardingV6_obstacles_option1_goal),
                hint = context.getString(R.string.onboardingV6_obstacles_option1_question),
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_obstacles_option2_name),
                subtitle = context.getString(R.string.onboardingV6_obstacles_option2_goal),
                hint = context.getString(R.string.onboardingV6_obstacles_option2_question),
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_obstacles_option3_name),
                subtitle = context.getString(R.string.onboardingV6_obstacles_option3_goal),
                hint = context.getString(R.string.onboardingV6_obstacles_option3_question),
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_obstacles_option4_name),
                subtitle = context.getString(R.string.onboardingV6_obstacles_option4_goal),
                hint = context.getString(R.string.onboardingV6_obstacles_option4_question),
            ),
            TutorialPageOption(
                option = context.getString(R.string.onboardingV6_obstacles_option5_name),
                subtitle = context.getString(R.string.onboardingV6_obstacles_option5_goal),
                hint = context.getString(R.string.onboardingV6_obstacles_option5_question),
            )
        ).toCollection(ArrayList())
    }

    /**
     * Obstacle questions by index, matching the hints of getObstacles.
     */
    fun getObstaclesQuestions(): ArrayList<String> {
        val context = weakReferenceContext.get() ?: return arrayListOf()
        return listOf(
            context.getString(R.string.onboardingV6_obstacles_option1_question),
            context.getString(R.string.onboardingV6_obstacles_option2_question),
            context.getString(R.string.onboardingV6_obstacles_option3_question),
            context.getString(R.string.onboardingV6_obstacles_option4_question),
            context.getString(R.string.onboardingV6_obstacles_option5_question)
        ).toCollection(ArrayList())
    }

    /**
     * Obstacle goals by index, matching the subtitles of getObstacles.
     */
    fun getObstaclesGoals(): ArrayList<String> {
        val context = weakReferenceContext.get() ?: return arrayListOf()
        return listOf(
            context.getString(R.string.onboardingV6_obstacles_option1_goal),
            context.getString(R.string.onboardingV6_obstacles_option2_goal),
            context.getString(R.string.onboardingV6_obstacles_option3_goal),
            context.getString(R.string.onboardingV6_obstacles_option4_goal),
            context.getString(R.string.onboardingV6_obstacles_option5_goal)
        ).toCollection(ArrayList())
    }

    /**
     * Finds the translation codes for a denomination by exact, case-sensitive string equality
     * against the localized names loaded in init. A null input returns null without scanning, and
     * a name with no row also returns null. If two rows shared a name, the first in list order
     * would win. For example, the protestantism resource text returns the row whose bibles are NIV
     * and NKJV.
     */
    fun getDenominationWithBible(denomination: String?): DenominationWithBible? {
        return if (denomination != null) {
            denominations.firstOrNull { it.denomination == denomination }
        } else {
            null
        }
    }

    /**
     * One row of the denomination table: the localized singular name, an optional plural, and
     * translation codes in listed order. The orthodox and other rows use an empty code list.
     */
    data class DenominationWithBible(
        val denomination: String,
        val denominationPlural: String? = null,
        val bibles: List<String>
    )

    /**
     * Builds eleven rows from string resources using the given Context; the constructor calls it
     * only when the weak reference still resolves. Nine rows list two codes; for example, the
     * nondenominational and evangelical rows list NIV and NLT, and the adventist row lists NKJV
     * before NIV. The orthodox row reuses its singular string as the plural, and the other row has
     * a null plural.
     */
    fun getDenominationsList(context: Context): List<DenominationWithBible> {
        return listOf(
            DenominationWithBible(
                denomination = context.getString(R.string.onboardingV6_denomination_catholic),
                denominationPlural = context.getString(R.string.onboardingV6_denomination_catholics),
                bibles = listOf("RSVCE", "CSB")
            ),
            DenominationWithBible(
                denomination = context.getString(R.string.onboardingV6_denomination_protestantism),
                denominationPlural = context.getString(R.string.onboardingV6_denomination_protestants),
                bibles = listOf("NIV", "NKJV")
            ),
            DenominationWithBible(
                denomination = context.getString(R.string.onboardingV6_denomination_baptist),
                denominationPlural = context.getString(R.string.onboardingV6_denomination_baptists),
                bibles = listOf("NIV", "NKJV")
            ),
            DenominationWithBible(
                denomination = context.getString(R.string.onboardingV6_denomination_nondenominationalProtestant),
                denominationPlural = context.getString(R.string.onboardingV6_denomination_nondenominationalProtestants),
                bibles = listOf("NIV", "NLT")
            ),
            DenominationWithBible(
                denomination = context.getString(R.string.onboardingV6_denomination_methodist),
                denominationPlural = context.getString(R.string.onboardingV6_denomination_methodists),
                bibles = listOf("NIV", "NKJV")
            ),
            DenominationWithBible(
                denomination = context.getString(R.string.onboardingV6_denomination_pentecostal),
                denominationPlural = context.getString(R.string.onboardingV6_denomination_pentecostals),
                bibles = listOf("NIV", "NKJV")
            ),
            DenominationWithBible(
                denomination = context.getString(R.string.onboardingV6_denomination_lutheran),
                denominationPlural = context.getString(R.string.onboardingV6_denomination_lutherans),
                bibles = listOf("NIV", "NKJV")
            ),
            DenominationWithBible(
                denomination = context.getString(R.string.onboardingV6_denomination_evangelicalism),
                denominationPlural = context.getString(R.string.onboardingV6_denomination_evangelicals),
                bibles = listOf("NIV", "NLT")
            ),
            DenominationWithBible(
                denomination = context.getString(R.string.onboardingV6_denomination_adventist),
                denominationPlural = context.getString(R.string.onboardingV6_denomination_adventists),
                bibles = listOf("NKJV", "NIV")
            ),
            DenominationWithBible(
                denomination = context.getString(R.string.onboardingV6_denomination_orthodox),
                denominationPlural = context.getString(R.string.onboardingV6_denomination_orthodox),
                emptyList()
            ),
            DenominationWithBible(
                denomination = context.getString(R.string.onboardingV6_denomination_other),
                denominationPlural = null,
                emptyList()
            )
        )
    }

    /**
     * Holds the single instance and several process-wide lists. The lists are created with the
     * companion object and do not depend on a Context.
     */
    companion object {
        private const val TAG = "LocalOnboardingRepository"

        @Volatile
        private var INSTANCE: LocalOnboardingRepository? = null

        /**
         * Process-wide map from a string key to chosen options, created empty and shared by every
         * caller. It is a plain HashMap, so concurrent writers need synchronization from outside
         * this class.
         */
        val userOnboardingData = hashMapOf<String, ArrayList<TutorialPageOption>>()

        /**
         * Returns the existing instance without locking when it is set. Otherwise it takes the
         * companion lock, checks again, and throws RuntimeException, so createApplicationInstance
         * has to run before any getInstance call.
         */
        fun getInstance(): LocalOnboardingRepository {
            // The lock is the companion object itself, the same one createApplicationInstance
            // holds. A caller that waits here while the constructor is running gets the finished
            // instance instead of throwing.
            return INSTANCE ?: synchronized(LocalOnboardingRepository) {
                INSTANCE ?: throw RuntimeException("Instance should've been initialized in Driver Activity")
            }
        }

        /**
         * Double-checked creation: the first caller builds the instance under the lock, including
         * the blocking fetch in init. Later callers receive that same instance, and the Context
         * they pass is ignored. The Context passed first is the one used for every resource read
         * afterwards.
         */
        fun createApplicationInstance(applicationContext: Context): LocalOnboardingRepository {
            return INSTANCE ?: synchronized(LocalOnboardingRepository) {
                INSTANCE ?: LocalOnboardingRepository(
                    weakReferenceContext = WeakReference(applicationContext)
                ).also {
                    // INSTANCE is assigned only after the constructor returns. A failed
                    // construction leaves it null, and readers never see a partly built
                    // repository.
                    INSTANCE = it
                }
            }
        }

        /**
         * Display labels kept in step by position with bibleTranslationListOption. Both lists have
         * 23 entries, so index 9 pairs the label Noua Traducere Românească with the code NTR.
         * Inserting or removing an entry in one list but not the other shifts every later pair.
         */
        val bibleTranslationListLabel = arrayListOf(
            "New King James Version (NKJV)",
            "Revised Standard Version Catholic Edition (RSVCE)",
            "New International Version (NIV)",
            "Amplified (AMP)",
            "New American Standard",
            "La Parola è Vita",
            "Nova Versão Internacional",
            "Nueva Versión Internacional",
            "La Bible du Semeur",
            "Noua Traducere Românească",
            "Ang Salita ng Dios (Tagalog Contemporary Bible)",
            "Het Boek",
            "King James Version (KJV)",
            "World English Bible, American English Edition, without Strong's Numbers",
            "Free Bible Version",
            "Die Bibel (Schlachter 2000)",
            "Christian Standard Bible (CSB)",
            "New Living Translation",
            "The Message (Message)",
            "Reina Valera (RV)",
            "New International Reader’s Version (NIrV)",
            "New International Reader’s Version (NIrV)",
            "Other"
        )

        /**
         * Codes matching the labels above by position. They are the same codes used in the
         * getBibleTranslationList options and in DenominationWithBible.bibles, except NTR, which
         * appears only here.
         */
        val bibleTranslationListOption = arrayListOf(
            "NKJV",
            "RSVCE",
            "NIV",
            "AMP",
            "NAS",
            "PEV",
            "NVI PT",
            "NVI ES",
            "BDS",
            "NTR",
            "TCB",
            "HTB",
            "KJV",
            "WMB",
            "FBV",
            "SCHL",
            "CSB",
            "NLT",
            "Message",
            "RV",
            "NIrV",
            "NIrV",
            "Other"
        )

        /**
         * Mutable copy of the six age ranges. Because it is a shared mutable list, any caller can
         * change what every other reader sees.
         */
        val ageRangeList = mutableListOf(
            "13-17",
            "18-24",
            "25-34",
            "35-44",
            "45-54",
            "55+",
        )
    }
}
