/*
 * Shows a raw HashMap from unit names to inch counts, with manual Integer boxing and casts. It
 * stores four entries and reads one back. It then walks the keys, the values and the entries with
 * iterators, and copies each view into a typed array.
 */
package hui.tutorial;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class TestHashMapManualBoxing
{
   public static void main (String[] args)
   {
      // load the key/value Entries
      HashMap h = new HashMap (149, .75f);
      // With raw types the map holds Object, so each value is boxed by hand and every read needs a
      // cast back to Integer.
      h.put ("inch", new Integer (1));
      h.put ("foot", new Integer (12));
      h.put ("yard", new Integer (36));
      h.put ("mile", new Integer (63360));
                        
      // The cast and intValue turn the stored Object for "foot" into the int 12.
      int inches = ((Integer) h.get ("foot")).intValue ();
      System.out.println (inches);

      // enumerate all the keys in the HashMap
      System.out.println ("enumerate all the keys in the HashMap");
      // Iteration follows the hash table's order, not insertion order, so this code does not fix
      // the printed order of the four units.
      Iterator iter = h.keySet ().iterator ();
      while (iter.hasNext ())
      {
         String key = (String) iter.next ();
         int value = ((Integer) h.get (key)).intValue ();
         System.out.println (key + " " + value);
      }
      
      // enumerate all the values in the HashMap
      System.out.println ("enumerate all the values in the HashMap");
      Iterator iter1 = h.values ().iterator ();
      while (iter1.hasNext ())
      {
         int value = ((Integer) iter1.next ()).intValue ();
         System.out.println (value);
      }
      
      // enumerate all the key/value Entries in the HashMap
      System.out.println ("enumerate all the key/value Entries in the HashMap");
      Iterator iter2 = h.entrySet ().iterator ();
      while (iter2.hasNext ())
      {
         Map.Entry entry = (Map.Entry) iter2.next ();
         // Printing the entry uses its toString, which gives the form key=value.
         System.out.println ("as Entry: " + entry);
         String key = (String) entry.getKey ();
         int value = ((Integer) entry.getValue ()).intValue ();
         System.out.println ("separately: " + key + " " + value);
      }
      
      // extract the keys
      Set justKeys = h.keySet ();
      // Passing an array of the right size lets toArray fill and return that String array, so the
      // cast succeeds; a plain toArray() returns Object[], and the cast would throw.
      String[] keys = (String[]) justKeys.toArray (new String[justKeys.size ()]);
      
      // extract the values
      Collection justValues = h.values ();
      Integer[] values = (Integer[]) justValues.toArray (new Integer[justValues.size ()]);
      
      // extract the key/value Entries
      Set justEntries = h.entrySet ();
      Map.Entry[] keyValuePairs = (Map.Entry[]) justEntries.toArray (new Map.Entry[justEntries.size ()]);
   }
}
