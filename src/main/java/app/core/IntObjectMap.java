/*
 * Looks up int keys in an open-addressed hash table held in parallel keys and values arrays, with
 * one control byte per slot packed eight to a long in control. containsKey and get share one
 * probe: the key's hash is mixed, and its low seven bits act as a fingerprint matched against a
 * window of eight control bytes. Each fingerprint hit is then confirmed by comparing the stored
 * key. equals, hashCode and toString walk the control words group by group and visit only slots
 * whose control byte is below 128. No method here changes the fields, so whoever fills them must
 * keep size, mask and the three arrays consistent.
 */
package app.core;

public abstract class IntObjectMap {
   public int[] keys;
   public Object[] values;
   /**
    * The walks in equals, hashCode and toString stop at control.length - 2. The probe also reads
    * the word after the current one, so the array needs a word past the last group it uses.
    */
   public long[] control;
   public int size;
   /**
    * Every slot index is wrapped with & mask, which keeps the probe inside the table.
    */
   public int mask;

   public final boolean containsKey(int n) {
      // Multiplies, then folds the low half into the high half. The low seven bits become the
      // fingerprint, and hash >>> 7 picks the first slot.
      int hash = Integer.hashCode(n) * -862048943;
      hash ^= hash << 16;
      int fingerprint = hash & 0x7F;

      int mask = this.mask;

      // Probes the control bytes one group of eight slots at a time
      for (int i = hash >>> 7 & mask, probe = 0; true; probe += 8) {
         long group = this.control[i >> 3];
         // The window starts at slot i rather than at a word boundary. For example, i = 13 reads
         // word 1 shifted right by 40 bits, topped up with the low bytes of word 2.
         int shift = (i & 7) << 3;
         long shiftMask = -shift & -1L;
         group >>>= shift;
         // shiftMask >> 63 is all ones only when shift is nonzero. Java reduces a long shift of 64
         // to 0, so without this mask an aligned window would OR in the whole next word.
         group |= this.control[(i >> 3) + 1] << (64 - shift) & shiftMask >> 63;
         long matches = (fingerprint * 72340172838076673L) ^ group;
         // Each set bit marks a control byte that may equal the fingerprint; the key comparison
         // below weeds out false hits.
         long candidates = (~matches & (matches - 72340172838076673L)) & -9187201950435737472L;

         int slot = -1;
         while (candidates != 0L) {
            // Takes the lowest set bit first, so candidates are tried in slot order; >> 3 turns
            // the bit index into a byte offset within the window.
            int offset = Long.numberOfTrailingZeros(candidates) >> 3;
            int index = i + offset & mask;
            if (this.keys[index] == n) {
               slot = index;
               break;
            }
            // Clears the candidate just tried.
            candidates &= candidates - 1L;
         }

         if (slot >= 0) {
            return true;
         } else if ((group & ~(group << 6) & -9187201950435737472L) != 0L) {
            return false;
         } else {
            // The step grows by 8 on each miss. From start slot 5 with mask 31, the probe visits
            // 5, 13, 29 and then 21.
            i = i + probe + 8 & mask;
         }
      }
   }

   /**
    * Runs the same probe as containsKey but returns the stored value. null comes back both for a
    * missing key and for a key mapped to null, which is why equals also calls containsKey.
    */
   public final Object get(int n) {
      int hash = Integer.hashCode(n) * -862048943;
      hash ^= hash << 16;
      int fingerprint = hash & 0x7F;

      int mask = this.mask;

      // Probes the control bytes one group of eight slots at a time
      for (int i = hash >>> 7 & mask, probe = 0; true; probe += 8) {
         long group = this.control[i >> 3];
         int shift = (i & 7) << 3;
         long shiftMask = -shift & -1L;
         group >>>= shift;
         group |= this.control[(i >> 3) + 1] << (64 - shift) & shiftMask >> 63;
         long matches = (fingerprint * 72340172838076673L) ^ group;
         long candidates = (~matches & (matches - 72340172838076673L)) & -9187201950435737472L;

         int slot = -1;
         while (candidates != 0L) {
            int offset = Long.numberOfTrailingZeros(candidates) >> 3;
            int index = i + offset & mask;
            if (this.keys[index] == n) {
               slot = index;
               break;
            }
            candidates &= candidates - 1L;
         }

         if (slot >= 0) {
            return this.values[slot];
         } else if ((group & ~(group << 6) & -9187201950435737472L) != 0L) {
            return null;
         } else {
            i = i + probe + 8 & mask;
         }
      }
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      }

      if (!(obj instanceof IntObjectMap)) {
         return false;
      }

      IntObjectMap other = (IntObjectMap) obj;

      // Once the sizes match, it is enough to check that every entry of this map is in other with
      // an equal value, so no reverse pass is made.
      if (other.size != this.size) {
         return false;
      }

      int[] keys = this.keys;
      Object[] values = this.values;
      long[] control = this.control;
      int lastGroup = control.length - 2;
      boolean result = true;

      if (lastGroup >= 0) {
         int group = 0;

         while (true) {
            long word = control[group];

            long allEmpty = -9187201950435737472L;

            if ((((~word << 7) & word) & -9187201950435737472L) != allEmpty) {
               // Gives 8 for every group before lastGroup and 7 for lastGroup itself: when group
               // == lastGroup, ~0 >>> 31 is 1.
               int slotCount = 8 - (~(group - lastGroup) >>> 31);

               for (int slot = 0; slot < slotCount; slot++) {
                  // a control byte below 0x80 marks an occupied slot
                  if ((word & 255) < 128) {
                     int index = (group << 3) + slot;
                     int key = keys[index];
                     Object value = values[index];

                     // A null value matches only if other also maps the key to null, because get
                     // alone cannot tell that apart from an absent key.
                     if (value == null) {
                        if (other.get(key) != null || !other.containsKey(key)) {
                           return false;
                        }
                     } else if (!value.equals(other.get(key))) {
                        return false;
                     }
                  }

                  // Moves the next slot's control byte into the low eight bits.
                  word >>= 8;
               }

               // Only the last group scans fewer than eight slots, so this ends the walk right
               // after it.
               if (slotCount != 8) {
                  return result;
               }
            }

            if (group == lastGroup) {
               return result;
            }

            group++;
         }
      }

      return result;
   }

   /**
    * Adds keyHash ^ valueHash for each occupied slot, with a null value counting as 0. Because
    * addition ignores order, the result does not depend on slot layout.
    */
   @Override
   public final int hashCode() {
      int[] keys = this.keys;
      Object[] values = this.values;
      long[] control = this.control;
      int lastGroup = control.length - 2;
      int result = 0;

      if (lastGroup >= 0) {
         int group = 0;

         while (true) {
            long word = control[group];

            long allEmpty = -9187201950435737472L;

            if ((((~word << 7) & word) & -9187201950435737472L) != allEmpty) {
               int slotCount = 8 - (~(group - lastGroup) >>> 31);

               for (int slot = 0; slot < slotCount; slot++) {
                  if ((word & 255) < 128) {
                     int index = (group << 3) + slot;
                     int key = keys[index];
                     Object value = values[index];
                     int hashCode = Integer.hashCode(key);

                     int valueHash = value != null ? value.hashCode() : 0;
                     result += valueHash ^ hashCode;
                  }

                  word >>= 8;
               }

               if (slotCount != 8) {
                  return result;
               }
            }

            if (group == lastGroup) {
               return result;
            }

            group++;
         }
      }

      return result;
   }

   /**
    * Produces {key=value, ...} in slot order, so a map holding 1 to a and 2 to null prints {1=a,
    * 2=null} when those slots come in that order. written counts the entries printed so far, which
    * puts a separator after every entry but the last.
    */
   @Override
   public final String toString() {
      if (this.size == 0) {
         return "{}";
      } else {
         StringBuilder sb = new StringBuilder("{");
         int[] keys = this.keys;
         Object[] values = this.values;
         long[] control = this.control;
         int lastGroup = control.length - 2;
         int written = 0;

         if (lastGroup >= 0) {
            int group = 0;
            while (true) {
               long word = control[group];

               long allEmpty = -9187201950435737472L;

               if ((((~word << 7) & word) & -9187201950435737472L) != allEmpty) {
                  int slotCount = 8 - (~(group - lastGroup) >>> 31);

                  for (int slot = 0; slot < slotCount; slot++) {
                     if ((word & 255) < 128) {
                        int index = (group << 3) + slot;
                        int key = keys[index];
                        Object value = values[index];

                        sb.append(key);
                        sb.append("=");

                        // A map stored as its own value prints as (this) instead of recursing into
                        // toString forever.
                        if (value == this) {
                           value = "(this)";
                        }

                        sb.append(value);

                        if (++written < this.size) {
                           sb.append(", ");
                        }
                     }

                     word >>= 8;
                  }

                  if (slotCount != 8) {
                     break;
                  }
               }

               if (group == lastGroup) {
                  break;
               }

               group++;
            }
         }

         sb.append('}');

         return sb.toString();
      }
   }
}
