// Stand-in for GitLive's Firebase entry point (dev.gitlive:firebase-app): its JVM/Android artifacts give no classes here.
package dev.gitlive.firebase

object Firebase
