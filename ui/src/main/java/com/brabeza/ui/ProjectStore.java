/*
 * A single shared store for a Document kept in a companion file beside a project's source file.
 * load builds that file's path by keeping the source name up to its last dot and appending suffix,
 * then reads the document if the file exists. save writes the current document back to the same
 * path. setDocument replaces what save will write.
 */
package com.brabeza.ui;

import com.brabeza.ProjectLoader;
import java.io.File;

public class ProjectStore implements ProjectResource
{
   private static final ProjectStore INSTANCE;
   private Document document;
   private String path;
   private static String suffix;
   
   static
   {
      // unmask the file suffix
      char[] chars = "".toCharArray();
      int i = 0;
      while (i < chars.length)
      {
         int key;
         switch (i % 5)
         {
         case 0:
            key = 108;
            break;
         case 1:
            key = 26;
            break;
         case 2:
            key = 3;
            break;
         case 3:
            key = 3;
            break;
         default:
            key = 85;
            break;
         }
         chars[i] ^= key;
         i++;
      }
      suffix = new String(chars).intern();
      INSTANCE = new ProjectStore();
   }
   
   private ProjectStore()
   {
      
   }
   
   public static ProjectStore getInstance()
   {
      return INSTANCE;
   }
   
   /**
    * Clears document and path first, so a source name without a usable dot, or a missing file,
    * leaves document null. For example, "data/plan.xyz" becomes "data/plan." plus suffix. index >
    * 0 rejects names with no dot (-1) or a leading dot, and the second test always holds. A
    * StorageException is wrapped in a plain Exception.
    */
   public void load(ProjectLoader argProject) throws OutOfMemoryError, Exception
   {
      document = null;
      path = null;
      // path of the project file
      String data = argProject.getSourceName();
      
      int index = data.lastIndexOf(".");
      if (index > 0 && index < data.length())
      {
         path = data.substring(0, index+1) + suffix;
         File file = new File(path);
         if (file.exists())
         {
            try
            {
               document = DocumentLoader.load(file);
            }
            catch (StorageException e)
            {
               throw new Exception(e);
            }
         }
      }
   }
   
   public Document getDocument()
   {
      return document;
   }

   public void setDocument(Document argDocument)
   {
      document = argDocument;
   }
   
   /**
    * Requires an earlier load that set path. Otherwise path is null, and new File(null) throws
    * NullPointerException.
    */
   public void save() throws StorageException
   {
      writeFile();
   }
   
   private void writeFile() throws StorageException
   {
      File file = new File(path);
      DocumentWriter.write(document, file);
   }
}
