/*
 * Sorts a URL into a DeepLinkValue. It checks for an advent-calendar substring first, then the
 * regex patterns in declared order, then a gclid substring as a fallback. It returns null when
 * none of these apply.
 */
package com.veldenex.bibleChat.utils.deeplink

class DeepLinkUtil {
    companion object {

        fun getDeepLink(url: String): DeepLinkValue? {
            // mapOf keeps insertion order and find is unanchored, so the first listed pattern
            // found anywhere in the URL wins.
            val regexMap = mapOf(
                "/onboarding/([a-zA-Z0-9]+)" to DeepLinkType.onboarding,
                "/studies/(.*)" to DeepLinkType.calendar,
                "/trackaffiliate.*campaign=([a-zA-Z0-9_-]+)" to DeepLinkType.affiliate,
                "/premium.*duration=(1m|3m|6m|12m)" to DeepLinkType.freePremium,
                "/([^\\/]+)/\\?question=(.+)" to DeepLinkType.quickActionChat, // /:user/?question={text}
            )

            // This check runs before the regexes, so advent-calendar URLs always become tab
            // "calendar", even if a pattern would also match.
            if(url.contains("advent-calendar")){
                return DeepLinkValue(DeepLinkType.tab, arrayListOf("calendar"), url);
            }


            regexMap.forEach { (regexString, type) ->
                val regex = regexString.toRegex()
                val matchResult = regex.find(url)
                matchResult?.let {
                    // groupValues holds the full match followed by each group, e.g.
                    // "/premium?duration=3m" gives ["/premium?duration=3m", "3m"].
                    return DeepLinkValue(
                        type,
                        ArrayList(it.groupValues),
                        url
                    )
                }
            }

            // gclid is checked only after every pattern misses. match stays empty because the
            // handler parses the whole url as JSON.
            if(url.contains("gclid")) {
                return DeepLinkValue(type = DeepLinkType.json, match = ArrayList(), url)
            }


            return null
        }
    }
}
