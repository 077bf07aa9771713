package edna;

/** Marks the generated builder's constructor that builder() calls. */
final class EdnaWorkerComponentToken {
}
