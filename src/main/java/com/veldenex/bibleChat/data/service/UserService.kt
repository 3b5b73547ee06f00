/*
 * Keeps an in-memory copy of the signed-in user's Firestore profile at user/<uid>, shared through
 * a process-wide singleton. createFirestoreUserIfNeeded polls for the account id, reads the
 * document once, hands any personalizedPlan map to PersonalizedJourneyService and writes a default
 * profile when none exists. initUserListener then keeps userProfile in step with live snapshots.
 * logout detaches the listener and clears the cached profile.
 */
package com.veldenex.bibleChat.data.service

import com.veldenex.bibleChat.data.model.PersonalizedPlan
import com.veldenex.bibleChat.data.model.UserModel
import com.veldenex.bibleChat.utils.global.GlobalData
import com.veldenex.bibleChat.utils.logging.AppLogger
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class UserService {
    /**
     * Written both by the snapshot callback and by createFirestoreUserIfNeeded, so whichever runs
     * last decides the cached profile.
     */
    private var userProfile: UserModel? = null
    val currentUserModel: UserModel?
        get() = userProfile
    private var userListener: ListenerRegistration? = null

    private val store: FirebaseFirestore = Firebase.firestore
    val TAG: String = javaClass.simpleName

    private val personalizedJourneyService = PersonalizedJourneyService.getInstance()

    fun initUserListener(uid: String?) {
        // create user listener
        if (uid.isNullOrEmpty()) {
            AppLogger.logE(TAG, Exception("User id is null!"))
            return
        }

        val path = "user/$uid"

        // detach existing listener
        userListener?.remove()

        // recreate
        userListener = store.document(path).addSnapshotListener { snapshot, e ->
            if (e != null) {
                // On a listen error the cached profile is left unchanged rather than cleared.
                AppLogger.logE(TAG, "Listen failed!")
                return@addSnapshotListener
            }

            AppLogger.logD(TAG, "New user data!")

            // reset user
            try {
                // A snapshot of a missing document yields null here and clears the cache;
                // otherwise the id is set from uid so the model matches the listened path.
                userProfile = snapshot?.toObject(UserModel::class.java)
                userProfile?.id = uid
            } catch (e: Exception) {
                AppLogger.logE(TAG, e)
            }
        }
    }

    suspend fun createFirestoreUserIfNeeded(
        optionalUserData: UserModel = UserModel()
    ) = withContext(Dispatchers.IO) {
        // With 5 tries and a 200 ms delay, this waits about one second at most before returning an
        // empty id.
        val uid = tryToGetUserId(5)

        if (uid.isEmpty()) {
            AppLogger.logD(TAG, "User model cannot be created!")
            return@withContext null
        }

        val path = "user/$uid"

        val document = store.document(path).get().await()

        //Update personalized plan
        @Suppress("UNCHECKED_CAST")
        (document.get("personalizedPlan") as? Map<String, Any>)?.let { planData ->
            personalizedJourneyService.updatePersonalizedPlanFlow(PersonalizedPlan(planData))
        }

        userProfile = document.toObject(UserModel::class.java)

        if (userProfile == null) {
            AppLogger.logD(TAG, "Creating new document at $path")

            val newFirestoreUser = store.document(path)
            // The caller's model is changed in place and becomes the cached profile, so later
            // edits to it also change userProfile.
            optionalUserData.apply {
                id = uid
                firstInstallDate = Date()
                language = GlobalData.localLanguage
            }

            // The write is not awaited, so the returned profile may exist only locally until
            // Firestore commits it.
            newFirestoreUser.set(optionalUserData)

            userProfile = optionalUserData
        }

        userProfile
    }

    /**
     * The current user id may not be available yet on the first attempt, so it is
     * polled again with a short delay until it is set or the tries run out.
     *
     * @param tries - amount of tries to get current user
     */
    private suspend fun tryToGetUserId(
        tries: Int
    ): String {
        var currentTries = tries
        var userId = AccountServiceImplementation.getInstance().getCurrentUserId()

        withContext(Dispatchers.IO) {
            // A first non-empty id skips the loop entirely; with tries = 0 an empty id is returned
            // at once.
            while (userId.isEmpty() && currentTries > 0) {
                AppLogger.logD(TAG, "User could not be initialized, trying again")

                delay(200)
                userId = AccountServiceImplementation.getInstance().getCurrentUserId()
                currentTries--
            }
        }

        return userId
    }

    fun userIsOnboarded(): Boolean {
        // Reports false whenever no profile is loaded, including after logout.
        return currentUserModel?.onboarded ?: false
    }

    fun logout() {
        userListener?.remove()
        userProfile = null
    }

    companion object {
        @Volatile
        private var INSTANCE: UserService? = null
        fun getInstance(): UserService {
            // The volatile field lets the unlocked first read see a fully built instance, and the
            // lock lets only one caller create it.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: synchronized(this) {
                    INSTANCE ?: UserService().also { INSTANCE = it }
                }
            }
        }
    }
}
