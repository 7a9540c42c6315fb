package com.caldefen.android;

/**
 * The kernel hook check's type. Nothing in the library creates one: JavaScanner keeps its field
 * null and skips the step.
 */
interface HookThreatSource extends ThreatSource {
}
