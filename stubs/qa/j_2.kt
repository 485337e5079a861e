// Stand-in for the source type ChainedBitSetStream's kind 11 wraps (an SDK class under the
// shrinker's name, not served).
package qa

interface j_2
