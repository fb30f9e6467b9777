/*
 * Collects one day's calendar elements from an Astro source into typed lists, then repackages them
 * as arrays and period objects. A caller builds it with an Astro and calls fillCalendarLists or
 * fillCalendarListsSwapped with a date and the wanted element ids. It then reads the results
 * through the getters or the three build methods. Inside the class, only the fill methods write
 * state: they append to the thirteen lists and overwrite sun and moon, so every getter and builder
 * reflects all fills run so far. Reading before any fill yields empty arrays and a null sun.
 */
package lanvomex;

import com.prokerala.calendar.jnimodel.AbhijitMuhurat;
import com.prokerala.calendar.jnimodel.AmritKaal;
import com.prokerala.calendar.jnimodel.Astro;
import com.prokerala.calendar.jnimodel.AuspiciousPeriod;
import com.prokerala.calendar.jnimodel.BrahmaMuhurat;
import com.prokerala.calendar.jnimodel.CalendarElement;
import com.prokerala.calendar.jnimodel.DurMuhurat;
import com.prokerala.calendar.jnimodel.Gulika;
import com.prokerala.calendar.jnimodel.InauspiciousPeriod;
import com.prokerala.calendar.jnimodel.Karana;
import com.prokerala.calendar.jnimodel.Moon;
import com.prokerala.calendar.jnimodel.Nakshatra;
import com.prokerala.calendar.jnimodel.Lanvomex;
import com.prokerala.calendar.jnimodel.Rahu;
import com.prokerala.calendar.jnimodel.Sun;
import com.prokerala.calendar.jnimodel.Tithi;
import com.prokerala.calendar.jnimodel.Vaasara;
import com.prokerala.calendar.jnimodel.Varjyam;
import com.prokerala.calendar.jnimodel.Yamaganda;
import com.prokerala.calendar.jnimodel.Yoga;

import java.util.ArrayList;
import java.util.Iterator;

public final class DailyLanvomex {
   // Selects the variant; all variants currently behave the same.
   public final int variant;
   /**
    * Set only when a fill meets element id 14. A later id-14 element replaces an earlier one, and
    * the field stays null if none arrives.
    */
   public Sun sun;
   /**
    * Set only for element id 8, with the same last-one-wins rule as sun.
    */
   public Moon moon;
   /**
    * Raw lists, each filled by the fill methods with only the element type its name suggests. The
    * getters cast every entry back to that type, so any other object added through these public
    * fields makes the matching getter throw ClassCastException.
    */
   public final ArrayList abhijitMuhurats;
   public final ArrayList amritKaals;
   public final ArrayList varjyams;
   public final ArrayList brahmaMuhurats;
   public final ArrayList rahus;
   public final ArrayList yamagandas;
   public final ArrayList gulikas;
   public final ArrayList durMuhurats;
   public final ArrayList karanas;
   public final ArrayList nakshatras;
   public final ArrayList tithis;
   public final ArrayList yogas;
   public final ArrayList vaasaras;
   /**
    * Queried by both fill methods and not checked for null; a null here surfaces as an exception
    * that the fill catches and prints.
    */
   public final Astro astro;

   /**
    * Builds the comma-separated id string for the Astro query by appending each value followed by
    * ", ". For {1, 16, 17} the loop yields "1, 16, 17, " and the method returns "1, 16, 17". An
    * empty array yields the empty string, and a null array throws NullPointerException before any
    * text is built.
    */
   public final String joinIntegers(int[] array) {
      String result = "";
      int[] values = array;
      int length = array.length;

      String s;
      for(int index = 0; index < length; ++index) {
         int i = values[index];
         s = (Integer.toString(i)) + ", ";
         result = result + s;
      }

      // Drops the trailing separator when the joined text ends with one.
      if (result.trim().endsWith(",")) {
         // Cutting two characters removes exactly the ", " appended last, because this branch is
         // reached only when at least one value was written.
         s = result.substring(0, result.length() - 2);
      } else {
         s = result;
      }

      return s;
   }

   /**
    * Queries Astro for the given date and ids, then routes each returned element by its id into
    * the matching list or into sun or moon. Ids not tested below, such as 3, 5, 10 or 11, are
    * skipped. Results are appended, so a second call for the same or another date adds to what
    * earlier calls stored rather than replacing it.
    */
   public final void fillCalendarLists(final int year, final short month, final short day, final int[] elementIds) {
      String ids = this.joinIntegers(elementIds);

      // Any exception, from the query or from parsing a value, is printed and swallowed. Elements
      // handled before the failure stay in the lists and the rest of the array is not visited, so
      // the caller gets partial data with no signal.
      try {
         CalendarElement[] calendarElements = this.astro.getDailyCalendarElementData(year, month, day, ids);
         CalendarElement[] elements = calendarElements;
         int count = calendarElements.length;

         int index;
         for(index = 0; index < count; ++index) {
            CalendarElement calendarElement = elements[index];
            // The chain is tested in order and each element lands in at most one branch; the
            // returned id must equal one of these short literals exactly to be kept.
            if (calendarElement.getElementId() == (short)1) {
               ArrayList list = this.abhijitMuhurats;
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new AbhijitMuhurat(startTime, endTime));
            } else if (calendarElement.getElementId() == (short)2) {
               ArrayList list = this.amritKaals;
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               String value = calendarElement.getValue();
               list.add(new AmritKaal(startTime, endTime, value));
            } else if (calendarElement.getElementId() == (short)4) {
               ArrayList list = this.brahmaMuhurats;
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new BrahmaMuhurat(startTime, endTime));
            } else if (calendarElement.getElementId() == (short)6) {
               ArrayList list = this.durMuhurats;
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new DurMuhurat(startTime, endTime));
            } else if (calendarElement.getElementId() == (short)7) {
               ArrayList list = this.gulikas;
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new Gulika(startTime, endTime));
            } else if (calendarElement.getElementId() == (short)8) {
               // Unlike the list branches, the moon holds a single value: with two id-8 elements
               // only the last one is kept.
               this.moon = new Moon(calendarElement.getStartTime(), calendarElement.getEndTime());
            } else if (calendarElement.getElementId() == (short)9) {
               ArrayList list = this.rahus;
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               // Rahu and Sun are the only kinds that also take the element's date; AmritKaal is
               // the only one that keeps the raw value text.
               String date = calendarElement.getDate();
               list.add(new Rahu(startTime, endTime, date) );
            } else if (calendarElement.getElementId() == (short)12) {
               ArrayList list = this.varjyams;
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new Varjyam(startTime, endTime) );
            } else if (calendarElement.getElementId() == (short)13) {
               ArrayList list = this.yamagandas;
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new Yamaganda(startTime, endTime));
            } else if (calendarElement.getElementId() == (short)14) {
               this.sun = new Sun(calendarElement.getStartTime(), calendarElement.getEndTime(), calendarElement.getDate());
            } else if (calendarElement.getElementId() == (short)15) {
               ArrayList list = this.karanas;
               // The value text is parsed as an int and narrowed to short, which wraps anything
               // outside -32768..32767; for example, 70000 becomes 4464. Text that is not an
               // integer throws NumberFormatException and ends the loop through the catch below.
               short number = (short) Integer.parseInt(calendarElement.getValue());
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new Karana(number, startTime, endTime));
            } else if (calendarElement.getElementId() == (short)16) {
               ArrayList list = this.nakshatras;
               short number = (short) Integer.parseInt(calendarElement.getValue());
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new Nakshatra(number, startTime, endTime));
            } else if (calendarElement.getElementId() == (short)17) {
               // The tithi value is kept as an int first so the flag below tests the unnarrowed
               // number before the cast to short.
               int tithiVal = Integer.parseInt(calendarElement.getValue());
               // The flag depends only on the parsed value: 14 gives 1, while 15 or above gives 0.
               // Zero and negative values also give 1.
               short flag = (short)(tithiVal >= 15 ? 0 : 1);
               ArrayList list = this.tithis;
               list.add(new Tithi((short) tithiVal, calendarElement.getStartTime(), calendarElement.getEndTime(), flag));
            } else if (calendarElement.getElementId() == (short)18) {
               ArrayList list = this.vaasaras;
               short number = (short) Integer.parseInt(calendarElement.getValue());
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new Vaasara(number, startTime, endTime));
            } else if (calendarElement.getElementId() == (short)19) {
               ArrayList list = this.yogas;
               short number = (short) Integer.parseInt(calendarElement.getValue());
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new Yoga(number, startTime, endTime));
            }
         }
      } catch (Exception exception) {
         exception.printStackTrace();
      }



   }

   // Like fillCalendarLists, but element id 6 is read as Gulika and 7 as DurMuhurat.
   public final void fillCalendarListsSwapped(final int year, final short month, final short day, final int[] elementIds) {
      // Shares every step with fillCalendarLists, including the appending and the error handling;
      // only the id 6 and id 7 branches differ. Any change to how the other ids are handled must
      // be made in both methods to keep them alike.
      String ids = this.joinIntegers(elementIds);

      try {
         CalendarElement[] calendarElements = this.astro.getDailyCalendarElementData(year, month, day, ids);
         CalendarElement[] elements = calendarElements;
         int count = calendarElements.length;

         int index;
         for(index = 0; index < count; ++index) {
            CalendarElement calendarElement = elements[index];
            if (calendarElement.getElementId() == (short)1) {
               ArrayList list = this.abhijitMuhurats;
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new AbhijitMuhurat(startTime, endTime));
            } else if (calendarElement.getElementId() == (short)2) {
               ArrayList list = this.amritKaals;
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               String value = calendarElement.getValue();
               list.add(new AmritKaal(startTime, endTime, value));
            } else if (calendarElement.getElementId() == (short)4) {
               ArrayList list = this.brahmaMuhurats;
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new BrahmaMuhurat(startTime, endTime));
            }else if (calendarElement.getElementId() == (short)6) {
               // Because these two branches trade lists, for the same Astro data getGulikas and
               // getDurMuhurats return each other's entries compared with a fill by
               // fillCalendarLists.
               ArrayList list = this.gulikas;
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new Gulika(startTime, endTime));
            } else if (calendarElement.getElementId() == (short)7) {
               ArrayList list = this.durMuhurats;
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new DurMuhurat(startTime, endTime));
            }  else if (calendarElement.getElementId() == (short)8) {
               this.moon = new Moon(calendarElement.getStartTime(), calendarElement.getEndTime());
            } else if (calendarElement.getElementId() == (short)9) {
               ArrayList list = this.rahus;
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               String date = calendarElement.getDate();
               list.add(new Rahu(startTime, endTime, date) );
            } else if (calendarElement.getElementId() == (short)12) {
               ArrayList list = this.varjyams;
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new Varjyam(startTime, endTime) );
            } else if (calendarElement.getElementId() == (short)13) {
               ArrayList list = this.yamagandas;
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new Yamaganda(startTime, endTime));
            } else if (calendarElement.getElementId() == (short)14) {
               this.sun = new Sun(calendarElement.getStartTime(), calendarElement.getEndTime(), calendarElement.getDate());
            } else if (calendarElement.getElementId() == (short)15) {
               ArrayList list = this.karanas;
               short number = (short) Integer.parseInt(calendarElement.getValue());
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new Karana(number, startTime, endTime));
            } else if (calendarElement.getElementId() == (short)16) {
               ArrayList list = this.nakshatras;
               short number = (short) Integer.parseInt(calendarElement.getValue());
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new Nakshatra(number, startTime, endTime));
            } else if (calendarElement.getElementId() == (short)17) {
               int tithiVal = Integer.parseInt(calendarElement.getValue());
               short flag = (short)(tithiVal >= 15 ? 0 : 1);
               ArrayList list = this.tithis;
               list.add(new Tithi((short) tithiVal, calendarElement.getStartTime(), calendarElement.getEndTime(), flag));
            } else if (calendarElement.getElementId() == (short)18) {
               ArrayList list = this.vaasaras;
               short number = (short) Integer.parseInt(calendarElement.getValue());
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new Vaasara(number, startTime, endTime));
            } else if (calendarElement.getElementId() == (short)19) {
               ArrayList list = this.yogas;
               short number = (short) Integer.parseInt(calendarElement.getValue());
               String startTime = calendarElement.getStartTime();
               String endTime = calendarElement.getEndTime();
               list.add(new Yoga(number, startTime, endTime));
            }
         }
      } catch (Exception exception) {
         exception.printStackTrace();
      }


   }

   /**
    * Returns the field itself, which is null until an id-14 element has been filled.
    */
   public final Sun getSun() {
      return this.sun;
   }

   /**
    * Copies the abhijit, amrit and brahma lists into new arrays in insertion order and wraps them
    * together. Each array is sized from size() before iterating, which holds only while no list
    * changes during the copy. Empty lists give zero-length arrays, not null.
    */
   public final AuspiciousPeriod buildAuspiciousPeriod() {
      AbhijitMuhurat[] abhijitArray = new AbhijitMuhurat[this.abhijitMuhurats.size()];
      int abhijitIndex = 0;

      Iterator abhijitIterator;
      for(abhijitIterator = this.abhijitMuhurats.iterator(); abhijitIterator.hasNext(); ++abhijitIndex) {
         abhijitArray[abhijitIndex] = (AbhijitMuhurat)abhijitIterator.next();
      }

      AmritKaal[] amritArray = new AmritKaal[this.amritKaals.size()];
      int amritIndex = 0;

      Iterator amritIterator;
      for(amritIterator = this.amritKaals.iterator(); amritIterator.hasNext(); ++amritIndex) {
         amritArray[amritIndex] = (AmritKaal)amritIterator.next();
      }

      BrahmaMuhurat[] brahmaArray = new BrahmaMuhurat[this.brahmaMuhurats.size()];
      int brahmaIndex = 0;
      Iterator brahmaIterator = this.brahmaMuhurats.iterator();

      // Same copy as the two loops above, written as a while loop with the index advanced after
      // each store.
      while(brahmaIterator.hasNext()) {
         brahmaArray[brahmaIndex] = (BrahmaMuhurat)brahmaIterator.next();
         ++brahmaIndex;
      }

      return new AuspiciousPeriod(abhijitArray, amritArray, brahmaArray);
   }

   /**
    * Each getter used here allocates a new array, so the result shares no array with this object,
    * though the arrays hold the same element objects as the lists.
    */
   public final InauspiciousPeriod buildInauspiciousPeriod() {

      return new InauspiciousPeriod(this.getDurMuhurats(), this.getGulikas(), this.getRahus(), this.getVarjyams(), this.getYamagandas());
   }

   /**
    * Groups the karana, nakshatra, tithi, vaasara and yoga arrays, in that order, from every fill
    * run so far into one Lanvomex.
    */
   public final Lanvomex buildLanvomex() {
      return new Lanvomex(this.getKaranas(), this.getNakshatras(), this.getTithis(), this.getVaasaras(), this.getYogas());
   }

   /**
    * Allocates an array sized to the list, copies entries in insertion order with a cast, and
    * returns it. Each call gives a fresh array, and an empty list gives a zero-length one. The
    * getters below all follow this pattern.
    */
   public final Varjyam[] getVarjyams() {
      Varjyam[] result = new Varjyam[this.varjyams.size()];
      int index = 0;

      Iterator iterator;
      for(iterator = this.varjyams.iterator(); iterator.hasNext(); ++index) {
         result[index] = (Varjyam)iterator.next();
      }

      return result;
   }

   /**
    * Entries are ordered as Astro returned the id-9 elements, across all fills in call order.
    */
   public final Rahu[] getRahus() {
      Rahu[] result = new Rahu[this.rahus.size()];
      int index = 0;

      Iterator iterator;
      for(iterator = this.rahus.iterator(); iterator.hasNext(); ++index) {
         result[index] = (Rahu)iterator.next();
      }

      return result;
   }

   /**
    * Holds id-13 elements in the order they arrived.
    */
   public final Yamaganda[] getYamagandas() {
      Yamaganda[] result = new Yamaganda[this.yamagandas.size()];
      int index = 0;

      Iterator iterator;
      for(iterator = this.yamagandas.iterator(); iterator.hasNext(); ++index) {
         result[index] = (Yamaganda)iterator.next();
      }

      return result;
   }

   /**
    * Holds id-7 elements after fillCalendarLists but id-6 elements after fillCalendarListsSwapped,
    * mixed in call order if both were used.
    */
   public final Gulika[] getGulikas() {
      Gulika[] result = new Gulika[this.gulikas.size()];
      int index = 0;

      Iterator iterator;
      for(iterator = this.gulikas.iterator(); iterator.hasNext(); ++index) {
         result[index] = (Gulika)iterator.next();
      }

      return result;
   }

   /**
    * Holds id-6 elements after fillCalendarLists but id-7 elements after fillCalendarListsSwapped,
    * mixed in call order if both were used.
    */
   public final DurMuhurat[] getDurMuhurats() {
      DurMuhurat[] result = new DurMuhurat[this.durMuhurats.size()];
      int index = 0;

      Iterator iterator;
      for(iterator = this.durMuhurats.iterator(); iterator.hasNext(); ++index) {
         result[index] = (DurMuhurat)iterator.next();
      }

      return result;
   }

   /**
    * Each Karana carries the number narrowed from the element's value text.
    */
   public final Karana[] getKaranas() {
      Karana[] result = new Karana[this.karanas.size()];
      int index = 0;

      Iterator iterator;
      for(iterator = this.karanas.iterator(); iterator.hasNext(); ++index) {
         result[index] = (Karana)iterator.next();
      }

      return result;
   }

   /**
    * Each Nakshatra carries the number narrowed from the element's value text.
    */
   public final Nakshatra[] getNakshatras() {
      Nakshatra[] result = new Nakshatra[this.nakshatras.size()];
      int index = 0;

      Iterator iterator;
      for(iterator = this.nakshatras.iterator(); iterator.hasNext(); ++index) {
         result[index] = (Nakshatra)iterator.next();
      }

      return result;
   }

   /**
    * Each Tithi carries its narrowed number and the flag derived from it during the fill.
    */
   public final Tithi[] getTithis() {
      Tithi[] result = new Tithi[this.tithis.size()];
      int index = 0;

      Iterator iterator;
      for(iterator = this.tithis.iterator(); iterator.hasNext(); ++index) {
         result[index] = (Tithi)iterator.next();
      }

      return result;
   }

   /**
    * Each Yoga carries the number narrowed from the element's value text.
    */
   public final Yoga[] getYogas() {
      Yoga[] result = new Yoga[this.yogas.size()];
      int index = 0;

      Iterator iterator;
      for(iterator = this.yogas.iterator(); iterator.hasNext(); ++index) {
         result[index] = (Yoga)iterator.next();
      }

      return result;
   }

   /**
    * Each Vaasara carries the number narrowed from the element's value text.
    */
   public final Vaasara[] getVaasaras() {
      Vaasara[] result = new Vaasara[this.vaasaras.size()];
      int index = 0;

      Iterator iterator;
      for(iterator = this.vaasaras.iterator(); iterator.hasNext(); ++index) {
         result[index] = (Vaasara)iterator.next();
      }

      return result;
   }

   /**
    * Starts with every list empty and sun and moon null, so a new object reports no data until a
    * fill method runs. The astro argument is stored without checks and used only when a fill
    * queries it.
    */
   public DailyLanvomex(final Astro astro, final int variant) {
      this.variant = variant;
      this.sun = null;
      this.moon = null;
      this.abhijitMuhurats = new ArrayList();
      this.amritKaals = new ArrayList();
      this.varjyams = new ArrayList();
      this.brahmaMuhurats = new ArrayList();
      this.rahus = new ArrayList();
      this.yamagandas = new ArrayList();
      this.gulikas = new ArrayList();
      this.durMuhurats = new ArrayList();
      this.karanas = new ArrayList();
      this.nakshatras = new ArrayList();
      this.tithis = new ArrayList();
      this.yogas = new ArrayList();
      this.vaasaras = new ArrayList();
      this.astro = astro;
   }
}
