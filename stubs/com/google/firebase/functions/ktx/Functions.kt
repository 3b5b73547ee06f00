// Stand-in for Firebase Cloud Functions' Kotlin accessor (functions-ktx): Firebase.functions.
package com.google.firebase.functions.ktx

import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.ktx.Firebase

val Firebase.functions: FirebaseFunctions
    get() = FirebaseFunctions.getInstance()
