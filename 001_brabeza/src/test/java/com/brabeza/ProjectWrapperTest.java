package com.brabeza;

import static org.junit.Assert.*;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mspdi.MSPDIReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProjectWrapperTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesWithTheWriterOfTheFileName() throws Exception
    {
        ProjectFile file = new ProjectFile();
        file.addDefaultBaseCalendar();
        MspdiProjectTest.task(file, null, "Survey", 8, 9);
        String path = folder.getRoot().getPath() + "/saved.xml";

        new ProjectWrapper(new ProjectLoader(), file).save(path);

        ProjectFile saved = new MSPDIReader().read(path);
        assertEquals("Survey", saved.getAllTasks().get(0).getName());
        assertEquals(MspdiProjectTest.day(8), saved.getAllTasks().get(0).getStart());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAFileTypeNoWriterHas() throws Exception
    {
        new ProjectWrapper(new ProjectLoader(), new ProjectFile()).save(folder.getRoot().getPath() + "/saved.mpp");
    }

    /** Also shows that the class loads: its blank string table no longer hangs the decoder. */
    @Test(timeout = 10000, expected = ProjectException.class)
    public void writeWithoutAProjectFails() throws Exception
    {
        new ProjectLoader().write(folder.getRoot().getPath() + "/none.xml");
    }
}
