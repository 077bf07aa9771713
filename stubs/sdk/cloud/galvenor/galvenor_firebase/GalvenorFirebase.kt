// Stand-in for the Galvenor SDK's Firebase push provider (cloud.galvenor.galvenor_firebase.GalvenorFirebase), served by no registry.
package cloud.galvenor.galvenor_firebase

object GalvenorFirebase
