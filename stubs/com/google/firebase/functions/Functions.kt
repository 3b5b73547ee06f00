// Stand-in for Firebase Cloud Functions' Kotlin accessor: Firebase.functions.
package com.google.firebase.functions

import com.google.firebase.Firebase

val Firebase.functions: FirebaseFunctions
    get() = FirebaseFunctions.getInstance()
