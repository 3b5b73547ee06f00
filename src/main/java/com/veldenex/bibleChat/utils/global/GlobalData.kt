/*
 * Holds process-wide shared values and string keys in nested companion objects. The mutable vars
 * start with the values set here and can be reassigned by any caller; the new values last until
 * the process ends. The nested classes only group const keys for screen analytics, remote events,
 * paywall events, purchase products, remote config and bundle extras. Two pairs of these nested
 * classes belong together: RemoteConfigVars names the config keys and RemoteConfigValues holds the
 * matching values, and the three IAPs products match the SMALL, MEDIUM and LARGE count and day
 * values.
 */
package com.veldenex.bibleChat.utils.global

import java.util.Date
import java.util.Locale

class GlobalData {
    companion object {
        /**
         * 0 stays in place until something assigns a real value, so readers cannot tell an unset
         * date from the epoch.
         */
        var installationDate: Long = 0
        /**
         * The four screen and bar measurements are 0 until assigned, so arithmetic that uses them
         * before then gets 0 sizes.
         */
        var screenWidth = 0
        var statusBarHeightPx = 0
        var navigationBarHeightPx = 0
        var statusBarHeightDp = 0f
        var navigationBarHeightDp = 0f
        const val packageName = "com.basmo.BibleChat"
        /**
         * This is read once, when the class is first loaded, so a later change to the default
         * locale does not update it unless it is reassigned.
         */
        var localLanguage:String = Locale.getDefault().language
        /**
         * 1f leaves text at its normal size; any value a caller multiplies by this scales the text
         * by that ratio.
         */
        var textFontAdjustmentFactor = 1f
        var whyUseBibleChat = ""
        /**
         * Set to the time the class is first loaded, not the time the app process started.
         */
        var launchDate: Date = Date()
    }

    class Constants {
        companion object {
            const val SMALL_CARD_ADJUSTMENT_FACTOR = 0.4
            const val LARGE_CARD_ADJUSTMENT_FACTOR = 0.84
            const val PRIVACY_LINK = "https://www.sample-vendor.example/privacy-policy"
            const val TERMS_LINK = "https://www.sample-vendor.example/terms-and-conditions"
            const val REQUEST_TIMEOUT = 5000L

            const val TEXT_NORMAL_SP = 16
            const val TEXT_SMALL_SP = 12
            const val FREE_QUESTIONS_ON_STREAK = 77
            /**
             * A fixed negative number rather than a real infinity, so code that compares against
             * it must test for this exact value.
             */
            const val INFINITY = -1000
            const val GIFT_STEP_NUMBER = 5
            const val PRODUCT_ID_TITLE = "PRODUCT_ID_TITLE"
        }
    }

    class ScreenEvent {
        companion object {
            /**
             * These strings are values sent to analytics, so changing one splits new events from
             * events already recorded under the old value.
             */
            const val INTRO = "intro"
            const val AGE = "age"
            const val FACE_CHALLENGES = "faceChallenges"
            const val USE_LIFE_CHALLENGE = "describeLifeChallenge"
            const val USE_STUDY_BIBLE = "describeHowToStudy"
            const val FEEL_WHEN_READYING = "feelWhenReading"
            const val OBSTACLES = "obstacles"
            const val CONSISTENCY = "consistency"
            const val MAIN = "main"
            const val GOALS = "goals-complex-loader"
            const val CHAT = "chat"
            const val CONVERSATIONS = "conversations"
            const val TOPICS = "topics"
            /**
             * BIBLE and BIBLE_VER share the value "bible", so events sent under either constant
             * cannot be told apart.
             */
            const val BIBLE = "bible"
            /**
             * The constant is named PROFILE but the value sent is "settings";
             * ScreenParentEvent.PROFILE uses the same value.
             */
            const val PROFILE = "settings"
            const val DENOMINATION = "denomination"
            const val PAYWALL = "paywall"
            const val IN_APP_PAYWALL = "inAppPaywall"
            const val JOIN_PREMIUM = "join_premium"
            const val LOGIN = "login"
            const val BIBLE_RELATIONSHIP = "bible-relationship"
            const val FAITH = "faith"
            const val BIBLE_CHAT_USE = "why-use-biblechat"
            const val HISTORY = "history"
            const val BIBLE_BOOK = "bible_book"
            const val BIBLE_VER = "bible"
            const val STUDY_PLANS = "calendar"
            const val DAILY_PLAN_FEATURES = "daily_plan_features"
            const val AGE_CHALLENGES = "age_challenges"
            const val REVIEWS = "reviews"
            const val SPIRITUAL_JOURNEY = "spiritualJourney"
            const val SPIRITUAL_METER = "howCloseYouFeelToday"
            const val CUSTOMIZE_EXPERIENCE = "customize_experience"
            const val PERSONALIZED_JOURNEY = "personalized_journey"
            const val JOURNEY_PREVIEW = "journey_preview"
            const val TODAY = "personalized_journey_cards"
            const val QUESTIONS_IAP = "questions_iap"
        }
    }

    class ScreenParentEvent {
        companion object {
            /**
             * Parent values sit alongside ScreenEvent values; MAIN, CHAT, BIBLE, HISTORY, PROFILE
             * and STUDY_PLANS repeat the same strings as their ScreenEvent names.
             */
            const val ONBOARDING = "onboarding"
            const val MAIN = "main"
            const val CHAT = "chat"
            const val BIBLE = "bible"
            const val HISTORY = "history"
            const val PROFILE = "settings"
            const val STUDY_PLANS = "calendar"
            const val TODAY = "personalised_journey"
        }
    }

    class RemoteEvent {
        companion object {
            const val TYPE = "type"
            /**
             * offerMembership() in CloudFunctionsHandler logs this event after each claim attempt.
             */
            const val CLAIM_FREE_PERIOD = "claimFreeMonth"
            const val CLAIM_FREE_MESSAGES = "claimFreeMessages"
            const val DISPLAY_IAP_POPUP = "displayIAPPopup"
            const val ASK_CHAT_GPT = "askChatGPT"
            const val LIKE_MESSAGE = "likeMessage"
            const val DISLIKE_MESSAGE = "dislikeMessage"
            const val COPY_MESSAGE = "copyMessage"
            const val DAILY_STREAK = "daily_streak"
            const val ONBOARDING_SHOWN = "onboarding_shown"
            const val ONBOARDING_PASSED = "onboarding_passed"
            const val ONBOARDING_V7 = "OnboardingV7"
            const val ONBOARDING_V6 = "OnboardingV6"
        }
    }

    class IAPs {
        companion object {
            /**
             * These product ids pair by size with the count and day values in RemoteConfigValues,
             * for example small gives 15 questions for 3 days.
             */
            const val SMALL_QUESTIONS = "chat.iap.small.questions"
            const val MEDIUM_QUESTIONS = "chat.iap.medium.questions"
            const val LARGE_QUESTIONS = "chat.iap.large.questions"
        }
    }

    class PaywallEvents {
        companion object {
            const val PAYWALL_SHOWN = "paywall_shown"
            const val PAYWALL_SKIP = "paywall_skipped"
            const val PURCHASE_STARTED = "purchase_started"
            const val PURCHASES_RESTORE = "purchases_restore"
            const val PURCHASE_CANCELED = "purchase_cancelled"
            const val PURCHASE_ERROR = "purchase_error"
            const val PURCHASE_COMPLETED = "purchase_completed"
        }
    }

    class RemoteConfigVars {
        companion object {
            /**
             * Every entry here is a key name, not a value; the matching values live in
             * RemoteConfigValues, which has no entries for the first three keys or the last four.
             */
            const val FREE_QUESTIONS_REFRESH_COUNT = "android_free_daily_questions"
            const val DAILY_TASKS_LIST = "dailyTasks"
            const val REFRESH_DAY_PERIOD = "android_refresh_days"
            const val PAYMENT_POPUP_IAP_TITLE = "payment_popup_iap_title"
            const val PAYMENT_POPUP_IAP_LABEL = "payment_popup_iap_label"
            const val PAYMENT_POPUP_IAP_BUTTON = "payment_popup_iap_button"
            const val PAYMENT_POPUP_IAP_DISCLAIMER = "payment_popup_iap_disclaimer"
            const val PAYMENT_IAP_SMALL_QUESTIONS_COUNT = "payment_iap_small_questions_count"
            const val PAYMENT_IAP_MEDIUM_QUESTIONS_COUNT = "payment_iap_medium_questions_count"
            const val PAYMENT_IAP_LARGE_QUESTIONS_COUNT = "payment_iap_large_questions_count"

            const val PAYMENT_IAP_SMALL_QUESTIONS_DAYS = "payment_iap_small_questions_days"
            const val PAYMENT_IAP_MEDIUM_QUESTIONS_DAYS = "payment_iap_medium_questions_days"
            const val PAYMENT_IAP_LARGE_QUESTIONS_DAYS = "payment_iap_large_questions_days"

            const val SHOW_ONBOARDING_PAYWALL = "android_onboarding_paywall_show"
            const val ONBOARDING_PAYWALL_TYPE = "android_onboarding_paywall_type"
            const val ENABLE_DAILY_REWARD = "enable_daily_reward"
            const val EXPERIMENT_NAME = "experiment_name"
        }
    }

    class RemoteConfigValues {
        companion object {
            /**
             * These are vars, so they can be replaced at run time; until then the texts and
             * numbers given here are used.
             */
            var PAYMENT_POPUP_IAP_TITLE_VALUE = "Looks like you ran out of questions!"
            var PAYMENT_POPUP_IAP_LABEL_VALUE = "BEST DEAL"
            var PAYMENT_POPUP_IAP_BUTTON_TEXT = "Continue"
            /**
             * The %s takes the day count; formatted with String.format and 7 it reads "Usable for
             * 7 days after purchase".
             */
            var PAYMENT_POPUP_IAP_DISCLAIMER_TEXT = "Usable for %s days after purchase"
            var PAYMENT_IAP_SMALL_QUESTIONS_COUNT = 15
            var PAYMENT_IAP_MEDIUM_QUESTIONS_COUNT = 50
            var PAYMENT_IAP_LARGE_QUESTIONS_COUNT = 200

            var PAYMENT_IAP_SMALL_QUESTIONS_DAYS = 3
            var PAYMENT_IAP_MEDIUM_QUESTIONS_DAYS = 7
            var PAYMENT_IAP_LARGE_QUESTIONS_DAYS = 21
        }
    }

    class BundleVars {
        companion object {
            /**
             * Each key's value equals its own name, so a sender and a receiver using the same
             * constant always match.
             */
            const val DESTINATION_DATA_EXTRA = "DESTINATION_DATA_EXTRA"
            const val SCREEN_SOURCE = "SCREEN_SOURCE"
            const val NOTIFICATION_SCREEN = "NOTIFICATION_SCREEN"
            const val ONBOARDING_REVIEWS = "ONBOARDING_REVIEWS"
            const val JOURNEY_PREVIEW = "JOURNEY_PREVIEW"
            const val BIBLE_STUDY = "BIBLE_STUDY"
            const val BIBLE_URI = "BIBLE_URI"
            const val DAY_INDEX = "DAY_INDEX"
            const val BULLET_INDEX = "BULLET_INDEX"
        }
    }
}
