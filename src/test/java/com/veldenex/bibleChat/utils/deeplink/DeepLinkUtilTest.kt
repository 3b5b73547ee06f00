/*
 * Checks that DeepLinkUtil.getDeepLink sorts URLs into DeepLinkType values by their path or query.
 * match[1] holds the captured part: the duration query value for premium links and the path
 * segment after onboarding/ for onboarding links. A URL that fits no pattern gives null rather
 * than throwing.
 */
package com.veldenex.bibleChat.utils.deeplink

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DeepLinkUtilTest {

    @Test
    fun linksAreReadByTheirPattern() {
        val premium = DeepLinkUtil.getDeepLink("https://share.example/premium?duration=3m")!!
        assertEquals(DeepLinkType.freePremium, premium.type)
        assertEquals("3m", premium.match[1])

        val onboarding = DeepLinkUtil.getDeepLink("https://share.example/onboarding/dailyTask42")!!
        assertEquals(DeepLinkType.onboarding, onboarding.type)
        assertEquals("dailyTask42", onboarding.match[1])

        assertEquals(DeepLinkType.tab, DeepLinkUtil.getDeepLink("https://share.example/advent-calendar/day1")!!.type)
        assertEquals(DeepLinkType.json, DeepLinkUtil.getDeepLink("https://share.example/?gclid=abc")!!.type)
        assertNull(DeepLinkUtil.getDeepLink("https://share.example/somewhere-else"))
    }
}
