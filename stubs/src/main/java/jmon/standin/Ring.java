package jmon.standin;

import java.io.Serializable;

/**
 * Part of the jmon stand-in: one history ring of a performance node (sum and count a slot). The
 * slot at idx belongs to the period numbered actual; older periods lie behind it.
 */
final class Ring implements Serializable {

  private static final long serialVersionUID = 1L;

  final int[] sum;
  final int[] cnt;
  int idx;
  long actual = -1;

  Ring(int slots) {
    sum = new int[slots];
    cnt = new int[slots];
  }

  /** Moves the ring on to period p, emptying the slots of the periods passed over. */
  void advance(long p) {
    if (actual < 0) {
      actual = p;
      return;
    }
    for (long k = actual; k < p && k < actual + sum.length; k++) {
      idx = (idx + 1) % sum.length;
      sum[idx] = 0;
      cnt[idx] = 0;
    }
    if (p > actual) {
      actual = p;
    }
  }

  void add(long p, int value) {
    advance(p);
    long back = actual - p;
    if (back < sum.length) {
      int i = (int) ((idx - back + sum.length) % sum.length);
      sum[i] += value;
      cnt[i]++;
    }
  }

  /** The average of the newest n slots, with their count, or null when they hold nothing. */
  int[] average(int n) {
    long s = 0;
    int c = 0;
    for (int k = 0; k < n; k++) {
      int i = (idx - k + sum.length) % sum.length;
      s += sum[i];
      c += cnt[i];
    }
    return c == 0 ? null : new int[] {(int) (s / c), c};
  }

  Ring copy() {
    Ring r = new Ring(sum.length);
    System.arraycopy(sum, 0, r.sum, 0, sum.length);
    System.arraycopy(cnt, 0, r.cnt, 0, cnt.length);
    r.idx = idx;
    r.actual = actual;
    return r;
  }
}
