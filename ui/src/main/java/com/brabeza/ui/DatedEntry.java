/*
 * A node in a singly linked list that wraps an Item and points to the next node. compareDate
 * orders two nodes by the Date stored in slot 2 of their items. The static block builds the
 * message used when that value cannot be read as a Date.
 */
package com.brabeza.ui;

import com.brabeza.Item;
import java.util.Date;

public class DatedEntry
{
   Item item = null;
   DatedEntry next = null;
   
   private static String message;
   
   static
   {
      // unmask the error message
      char[] chars = "".toCharArray();
      int i = 0;
      while (i < chars.length)
      {
         int key;
         switch (i % 5)
         {
         case 0:
            key = 121;
            break;
         case 1:
            key = 59;
            break;
         case 2:
            key = 8;
            break;
         case 3:
            key = 41;
            break;
         default:
            key = 101;
            break;
         }
         chars[i] ^= key;
         i++;
      }
      message = new String(chars).intern();
   }
   
   public DatedEntry(Item argEntry)
   {
      item = argEntry;
      next = null;
   }
   
   public DatedEntry getNext()
   {
      return next;
   }
   
   public void setNext(DatedEntry argEntry)
   {
      next = argEntry;
   }
   
   public Item getItem()
   {
      return item;
   }
   
   /**
    * Returns -1, 1 or 0 as this entry's date is before, after or equal to the other's. A null
    * argument gives 0. Any exception while fetching or casting either slot-2 value is rethrown as
    * a ClassCastException carrying message.
    */
   public int compareDate(DatedEntry argValue)
   {
      int result = 0;
      if (argValue != null)
      {
         Item item1 = getItem();
         Item item2 = argValue.getItem();
         
         Date v1 = null;
         Date v2 = null;
         
         try
         {
            v1 = (Date)item1.getValue(2);
            v2 = (Date)item2.getValue(2);
         } 
         catch (Exception e)
         {
            throw new ClassCastException(message);
         }
         if (v1.before(v2))
         {
            result = -1;
         }
         else if (v1.after(v2))
         {
            result = 1;
         }
      }
      
      return result;
   }
}
