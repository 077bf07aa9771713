// Stand-in for firebase-common's Firebase entry object, which the Firebase extensions hang on.
package com.google.firebase

object Firebase
