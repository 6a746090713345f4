/*
 * Computes a line-based difference between two texts and stores it as a growable list of add,
 * change and delete entries, which can be rendered as a textual edit script or rebuilt from one.
 * Each diff call clears earlier entries and loads both inputs as arrays whose element 0 is
 * skipped, so real lines are numbered from 1. It then runs a diagonal search that records
 * additions and deletions as it finds runs of matching lines. The search keeps its cursors and
 * swap flag in instance fields, so an instance can work on only one diff at a time.
 */
package com.borland.primetime.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Iterator;
import java.util.Vector;

public class Diff {
   protected int numEntries;
   /**
    * Entries in the order they were added; only the first numEntries slots are in use, and
    * growDelta doubles the array when it is full.
    */
   protected DiffEntry[] delta = new DiffEntry[INITIAL_CAPACITY];
   private String[] oldLines;
   private String[] newLines;
   private int oldLimit;
   private int newLimit;
   /**
    * Set when the old input had more lines than the new one, so the arrays were exchanged and
    * emitHunk must flip additions and deletions back to the caller's view.
    */
   boolean swapped;
   /**
    * Length of the matched run found on the current diagonal; emitHunk advances both cursors past
    * it.
    */
   int slide;
   /**
    * startA/endA index newLines (the longer array after any swap) and startB/endB index oldLines;
    * a start is the last line already accounted for, an end is where the next matched run begins.
    */
   int startA;
   int startB;
   int endA;
   int endB;
   static final int INITIAL_CAPACITY = 16;

   public Iterator reverseIterator() {
      return new DiffIterator(this, true);
   }

   public Iterator iterator() {
      return new DiffIterator(this, false);
   }

   public String[] toEditScript() {
      if (this.numEntries == 0) {
         return null;
      } else {
         // First pass sizes the array: an add or change takes a header plus its count text lines,
         // a delete only a header.
         int lineCount = 0;

         for(Iterator it = this.iterator(); it.hasNext(); ) {
            DiffEntry entry = (DiffEntry)it.next();
            switch(entry.type) {
            case 1:
            case 2:
               lineCount += 1 + entry.count;
               break;
            case 3:
               lineCount++;
            }
         }

         String[] script = new String[lineCount];
         int index = 0;
         Iterator entries = this.iterator();

         while(true) {
            while(entries.hasNext()) {
               DiffEntry entry = (DiffEntry)entries.next();
               String header;
               StringBuffer buffer;
               switch(entry.type) {
               case 1:
               case 2:
                  buffer = new StringBuffer(entry.type == 1 ? "a" : "c");
                  header = buffer.append(entry.startLine).append(" ").append(entry.count).toString();
                  script[index++] = new String(header);
                  String[] lines = entry.newLines;

                  for(int line = 0; line < entry.count; ++line) {
                     script[index++] = new String(lines[line]);
                  }
                  break;
               case 3:
                  // A deletion header such as "d3 2" is written with no text lines after it.
                  buffer = new StringBuffer("d");
                  header = buffer.append(entry.startLine).append(" ").append(entry.count).toString();
                  script[index++] = new String(header);
               }
            }

            return script;
         }
      }
   }

   // Walks the diagonals of the edit graph with increasing edit distance until the end of both inputs is reached,
   // emitting a hunk whenever a run of matching lines is found.
   private boolean runDiff() {
      try {
         this.oldLimit = this.oldLines.length - 1;
         this.newLimit = this.newLines.length - 1;
         // The search needs the first array to be no longer than the second, so the longer input
         // is moved into newLines and the swap is remembered.
         this.swapped = this.oldLimit > this.newLimit;
         String[] swap;
         if (this.swapped) {
            this.oldLimit = this.newLimit;
            this.newLimit = this.oldLines.length - 1;
            swap = this.oldLines;
            this.oldLines = this.newLines;
            this.newLines = swap;
         }

         int sizeDelta = this.newLimit - this.oldLimit;
         // furthest holds, for each diagonal (new index minus old index), the furthest new-line
         // index reached; offset maps diagonals -(oldLimit+1)..newLimit+1 onto valid indexes, and
         // -1 means not reached yet.
         int[] furthest = new int[this.oldLimit + this.newLimit + 3];

         for(int i = 0; i < this.oldLimit + this.newLimit + 3; furthest[i++] = -1) {
         }

         int offset = this.oldLimit + 1;
         int editDistance = -1;
         this.startB = 0;
         this.startA = 0;

         // Each round allows one more step off the target diagonal: diagonals below sizeDelta are
         // filled upward and those above it downward, so each reads a neighbour already updated
         // this round, and sizeDelta itself comes last.
         do {
            ++editDistance;
            this.endB = 0;
            this.endA = 0;

            int diagonal;
            int start;
            for(diagonal = -editDistance; diagonal <= sizeDelta - 1; diagonal++) {
               // A diagonal is entered from the one below by taking one new line, or from the one
               // above by taking one old line; the larger new index wins before extendSnake
               // follows the matches.
               start = Math.max(furthest[diagonal - 1 + offset] + 1, furthest[diagonal + 1 + offset]);
               furthest[diagonal + offset] = this.extendSnake(diagonal, start);
               // A hunk is emitted only for a run that starts at or past both cursors and matches
               // at least one line; runs behind the cursors are already covered.
               if (start >= this.startA && start - diagonal >= this.startB) {
                  this.slide = furthest[diagonal + offset] - start;
                  if (this.slide > 0) {
                     this.endB = start - diagonal;
                     this.endA = start;
                     this.emitHunk();
                  }
               }
            }

            for(diagonal = sizeDelta + editDistance; diagonal >= sizeDelta + 1; --diagonal) {
               start = Math.max(furthest[diagonal - 1 + offset] + 1, furthest[diagonal + 1 + offset]);
               furthest[diagonal + offset] = this.extendSnake(diagonal, start);
               if (start >= this.startA && start - diagonal >= this.startB) {
                  this.slide = furthest[diagonal + offset] - start;
                  if (this.slide > 0) {
                     this.endB = start - diagonal;
                     this.endA = start;
                     this.emitHunk();
                  }
               }
            }

            int lastStart = Math.max(furthest[sizeDelta - 1 + offset] + 1, furthest[sizeDelta + 1 + offset]);
            furthest[sizeDelta + offset] = this.extendSnake(sizeDelta, lastStart);
            if (lastStart >= this.startA && lastStart - sizeDelta >= this.startB) {
               this.slide = furthest[sizeDelta + offset] - lastStart;
               if (this.slide > 0) {
                  this.endB = lastStart - sizeDelta;
                  this.endA = lastStart;
                  this.emitHunk();
               }
            }
         } while(furthest[sizeDelta + offset] < this.newLimit);

         // Flushes whatever lies between the cursors and the ends of both arrays as a last hunk.
         this.endA = this.newLimit;
         this.endB = this.oldLimit;
         this.emitHunk();
         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   private void emitHunk() {
      int i;
      String[] lines;
      // Without a swap, new lines between the cursors become additions after old line startB and
      // skipped old lines become deletions; with a swap the arrays hold the opposite inputs, so
      // the roles invert and positions come from the other cursor.
      if (this.endA != this.startA && !this.swapped) {
         lines = new String[this.endA - this.startA];

         for(i = 0; i < this.endA - this.startA; ++i) {
            // Each added line gets a trailing newline, since readLines strips line endings.
            lines[i] = new String(this.newLines[this.startA + 1 + i] + "\n");
         }

         this.addAddition(this.startB, lines);
      }

      if (this.endB != this.startB && this.swapped) {
         lines = new String[this.endB - this.startB];

         for(i = 0; i < this.endB - this.startB; ++i) {
            lines[i] = new String(this.oldLines[this.startB + 1 + i] + "\n");
         }

         this.addAddition(this.startA, lines);
      }

      if (this.endA != this.startA && this.swapped) {
         this.addDeletion(this.startA + 1, this.endA - this.startA);
      }

      if (this.endB != this.startB && !this.swapped) {
         this.addDeletion(this.startB + 1, this.endB - this.startB);
      }

      // The cursors jump to the start of the matched run and then past its slide matching lines.
      this.startA = this.endA;
      this.startA += this.slide;
      this.startB = this.endB;
      this.startB += this.slide;
   }

   // Follows matching lines along the given diagonal and returns the furthest index reached in the new lines.
   private int extendSnake(int diagonal, int start) throws Exception {
      // Indexes name the last line consumed, so the next pair compared sits at index+1 and element
      // 0 is never compared.
      int newIndex = start;
      int oldIndex = start - diagonal;

      try {
         while(oldIndex < this.oldLimit && newIndex < this.newLimit && this.oldLines[oldIndex + 1].compareTo(this.newLines[newIndex + 1]) == 0) {
            ++oldIndex;
            ++newIndex;
         }

         return newIndex;
      } catch (Exception e) {
         throw e;
      }
   }

   /**
    * Appends to the current entries without clearing them; a malformed header, a zero count or a
    * missing text line sets numEntries to 0 and returns false.
    */
   public boolean editScriptToDiff(Iterator script) {
      while(true) {
         while(script.hasNext()) {
            String line = (String)script.next();
            // state 0 expects the letter, 'd' moves to 1 and 'a' to 3, digits then build start,
            // and one space moves to the count state 2 or 4; for "d3 2" start is 3, count is 2 and
            // state ends at 2, so a deletion is recorded.
            int state = 0;
            int start = 0;
            int count = 0;

            for(int pos = 0; pos < line.length(); ++pos) {
               switch(line.charAt(pos)) {
               case ' ':
                  if (state != 1 && state != 3) {
                     this.numEntries = 0;
                     return false;
                  }

                  ++state;
                  break;
               case '0':
               case '1':
               case '2':
               case '3':
               case '4':
               case '5':
               case '6':
               case '7':
               case '8':
               case '9':
                  if (state == 1 || state == 3) {
                     // Subtracting the character code of '0' turns each digit into its value
                     // before it is appended in base 10.
                     start = start * 10 + line.charAt(pos) - 48;
                     break;
                  }

                  if (state == 2 || state == 4) {
                     count = count * 10 + line.charAt(pos) - 48;
                     break;
                  }

                  this.numEntries = 0;
                  return false;
               case 'a':
               case 'd':
                  if (state != 0) {
                     this.numEntries = 0;
                     return false;
                  }

                  state = line.charAt(pos) == 'd' ? 1 : 3;
                  break;
               // Any letter other than a or d, or any other character, rejects the script.
               default:
                  this.numEntries = 0;
                  return false;
               }
            }

            // A header with no count, such as "d3", or a count of 0 is rejected.
            if (count == 0) {
               this.numEntries = 0;
               return false;
            }

            if (state == 2) {
               this.addDeletion(start, count);
            } else {
               String[] lines = new String[count];

               for(int i = 0; i < count; ++i) {
                  if (!script.hasNext()) {
                     this.numEntries = 0;
                     return false;
                  }

                  // The following script lines are taken as the text, each with a newline
                  // appended.
                  lines[i] = (String)script.next() + "\n";
               }

               this.addAddition(start, lines);
            }
         }

         return true;
      }
   }

   /**
    * Only this public method creates CHANGE entries; the diff search and editScriptToDiff record
    * just additions and deletions.
    */
   public void addChange(int startLine, String[] lines) {
      this.growDelta();
      this.delta[this.numEntries] = new DiffEntry(2, startLine, lines.length, lines);
      ++this.numEntries;
   }

   public void addDeletion(int startLine, int count) {
      this.growDelta();
      this.delta[this.numEntries] = new DiffEntry(3, startLine, count, null);
      ++this.numEntries;
   }

   public void addAddition(int startLine, String[] lines) {
      this.growDelta();
      this.delta[this.numEntries] = new DiffEntry(1, startLine, lines.length, lines);
      ++this.numEntries;
   }

   private void growDelta() {
      if (this.numEntries == this.delta.length) {
         // Capacity doubles, for example from 16 to 32, once every slot holds an entry.
         DiffEntry[] grown = new DiffEntry[this.delta.length << 1];
         System.arraycopy(this.delta, 0, grown, 0, this.delta.length);
         this.delta = grown;
      }

   }

   // Index 0 holds an empty placeholder so that line numbers start at 1.
   private String[] readLines(BufferedReader reader) {
      Vector lines;
      try {
         lines = new Vector(200, 200);
         // Placeholder at index 0 so that the first real line sits at index 1.
         lines.add(new String(""));

         while(true) {
            String line = reader.readLine();
            if (line == null) {
               break;
            }

            lines.add(line);
         }
      } catch (Exception e) {
         e.printStackTrace();
         // A read failure yields null, which diff(BufferedReader, BufferedReader) turns into
         // false.
         return null;
      }

      String[] result = new String[lines.size()];

      for(int i = 0; i < lines.size(); ++i) {
         result[i] = (String)lines.elementAt(i);
      }

      return result;
   }

   private boolean diffLines() {
      boolean result = this.runDiff();
      // The line arrays are released once the search ends; only the entries are kept.
      this.oldLines = null;
      this.newLines = null;
      return result;
   }

   /**
    * The readers opened here are closed before this method returns.
    */
   public boolean diff(File oldFile, File newFile) {
      this.reset();
      BufferedReader oldReader = null;
      BufferedReader newReader = null;

      try {
         oldReader = new BufferedReader(new FileReader(oldFile));
         newReader = new BufferedReader(new FileReader(newFile));
      } catch (Exception e) {
         e.printStackTrace();
         // If opening the second file fails, the first reader is still closed here.
         closeReader(oldReader);
         return false;
      }

      try {
         return this.diff(oldReader, newReader);
      } finally {
         closeReader(oldReader);
         closeReader(newReader);
      }
   }

   private static void closeReader(BufferedReader reader) {
      if (reader != null) {
         try {
            reader.close();
         } catch (Exception e) {
         }
      }
   }

   /**
    * Element 0 of each array is skipped like the placeholder readLines adds, so callers put real
    * lines from index 1; a swap exchanges only the field references, not the arrays' contents.
    */
   public boolean diff(String[] oldLines, String[] newLines) {
      this.reset();
      this.oldLines = oldLines;
      this.newLines = newLines;
      return this.diffLines();
   }

   public boolean diff(BufferedReader oldReader, BufferedReader newReader) {
      this.reset();
      this.oldLines = this.readLines(oldReader);
      if (this.oldLines == null) {
         return false;
      } else {
         this.newLines = this.readLines(newReader);
         return this.newLines == null ? false : this.diffLines();
      }
   }

   public void reset() {
      // Clears the used slots so the entries can be collected, but keeps the grown array.
      for(int i = 0; i < this.numEntries; ++i) {
         this.delta[i] = null;
      }

      this.numEntries = 0;
   }

   public int size() {
      return this.numEntries;
   }

   public Diff() {
      this.numEntries = 0;
   }

   /**
    * Inner class: type is one of the codes below, startLine and count describe the affected lines,
    * and newLines holds the added text.
    */
   public class DiffEntry {
      public static final int ADD = 1;
      public static final int CHANGE = 2;
      public static final int DELETE = 3;
      public int type;
      public int count;
      public int startLine;
      public String[] newLines;
      private final String[] emptyLines;

      public DiffEntry(int type, int startLine, int count, String[] newLines) {
         this.emptyLines = new String[0];
         this.type = type;
         this.startLine = startLine;
         this.count = count;
         // A null text array becomes an empty one, so newLines is never null.
         if (newLines == null) {
            this.newLines = this.emptyLines;
         } else {
            this.newLines = newLines;
         }

      }
   }
}
