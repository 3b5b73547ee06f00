/*
 * Checks that UserService keeps the signed-in user's Firestore document up to date.
 * createFirestoreUserIfNeeded creates the document once, with a firstInstallDate. Question counts
 * and the questions reset date are written back to the document. signIn gives every test a new
 * anonymous user, and userDocument re-reads the document from Firestore on each call, so each
 * assertion sees what was actually stored.
 */
package com.veldenex.bibleChat.data.service

import androidx.test.core.app.ApplicationProvider
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.veldenex.bibleChat.data.local.PrefsManager
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserServiceTest {

    @Before
    fun signIn() = runBlocking {
        PrefsManager.createApplicationInstance(ApplicationProvider.getApplicationContext())
        AccountServiceImplementation.getInstance().signOut()
        AccountServiceImplementation.getInstance().signUpAnonymous()
    }

    private fun userDocument() = runBlocking {
        Firebase.firestore.document("user/" + AccountServiceImplementation.getInstance().getCurrentUserId()).get().await()
    }

    @Test
    fun aNewUserGetsItsDocumentOnce() = runBlocking {
        val created = UserService.getInstance().createFirestoreUserIfNeeded()!!
        val document = userDocument()
        assertEquals(true, document.exists())
        assertNotNull(document.get("firstInstallDate"))

        val again = UserService.getInstance().createFirestoreUserIfNeeded()!!
        // The second call returns the stored install date, so an existing document is not
        // overwritten.
        assertEquals(created.firstInstallDate, again.firstInstallDate)
    }

    @Test
    fun questionsAndResetDateAreWrittenToTheUserDocument() = runBlocking {
        val user = UserService.getInstance().createFirestoreUserIfNeeded()!!
        user.addToUserQuestions(3)
        assertEquals(3L, userDocument().getLong("accountQuestions"))

        // android_refresh_days is set through the Remote Config defaults, so the reset date is
        // computed from 2 days.
        Firebase.remoteConfig.setDefaultsAsync(mapOf("android_refresh_days" to 2L)).await()
        val next = user.updateAccountQuestionsResetDate(1_000L)
        // For example, 1,000 + 2 × 86,400,000 ms = 172,801,000 ms, and the same value must be the
        // one stored.
        assertEquals(1_000L + 2 * 24 * 60 * 60 * 1000L, next)
        assertEquals(next, userDocument().getLong("questionsResetDate"))
    }
}
