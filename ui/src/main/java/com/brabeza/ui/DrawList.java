/*
 * Records drawing operations as command objects in a linked list and replays them onto a
 * Graphics2D in list order. Each add method builds one command, passing this list to its
 * constructor, and places it at the front when first is true or at the back otherwise. When first
 * is true and RenderFlags.mode is nonzero, the same command is also appended at the back, so it
 * sits in the list twice. draw walks the list while holding the list's monitor and has each
 * element paint itself.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Raw LinkedList: only DrawCommand objects may be stored, since draw casts every element and any
 * other type throws ClassCastException.
 */
public class DrawList extends LinkedList {

  /**
   * Front insertion puts the command ahead of everything already recorded, so it is replayed
   * first; returning after addFirst while mode is 0 stops it from also being appended at the back.
   */
  public void addColor(boolean first, Color color) {
    final ColorCommand colorCommand = new ColorCommand(this, color);

    if(first)
    {
     addFirst(colorCommand);
     if(RenderFlags.mode == 0){
     	return;
     }
    }

    addLast(colorCommand);
  }

  /**
   * Follows the same placement rule as addColor.
   */
  public void addFont(boolean first, Font font) {
    final FontCommand fontCommand = new FontCommand(this, font);

    if(first)
    {
     addFirst(fontCommand);
     if(RenderFlags.mode == 0){
     	return;
     }
    }

    addLast(fontCommand);
  }

  /**
   * Same placement rule; the arrays and count n are handed to the command as received.
   */
  public void addFilledPolygon(boolean first, int[] xp, int[] yp, int n) {
    final FillPolygonCommand polyCommand = new FillPolygonCommand(this, xp,
        yp, n);

    if(first)
    {
     addFirst(polyCommand);
     if(RenderFlags.mode == 0){
     	return;
     }

    }

    addLast(polyCommand);
  }

  public void addPolygon(boolean first,int[] xp, int[] yp, int n) {
    final PolygonCommand polyCommand = new PolygonCommand(this, xp,
        yp, n);

    if(first)
    {
     addFirst(polyCommand);
     if(RenderFlags.mode == 0){
     	return;
     }
    }

    addLast(polyCommand);
  }

  public void addFillRect(boolean first,float x, float y, float width, float height) {
    final FillRectCommand fillRectCommand = new FillRectCommand(this, x, y,
        width, height);

    if(first)
    {
     addFirst(fillRectCommand);
     if(RenderFlags.mode == 0){
     	return;
     }
    }

    addLast(fillRectCommand);
  }

  /**
   * Takes a single x coordinate and two y values, all passed straight to the painter; placement
   * follows the same rule.
   */
  public void addDashedLine(boolean first, float x1, float y1, float y2) {
    final DashedLinePainter dashedLine = new DashedLinePainter(this, x1, y1, y2);
    if(first)
    {
     addFirst(dashedLine);
     if(RenderFlags.mode == 0){
     	return;
     }
    }

    addLast(dashedLine);
  }

  public void addDrawRect(boolean first, float x, float y, float width, float height) {
    final DrawRectCommand drawRectCommand = new DrawRectCommand(this, x, y,
        width, height);
    if(first)
    {
     addFirst(drawRectCommand);
     if(RenderFlags.mode == 0){
     	return;
     }
    }

    addLast(drawRectCommand);
  }

  public void addFillArc(boolean first,float x, float y, float width, float height, float start,
      float angle) {
    final FillArcCommand cmd = new FillArcCommand(this, x, y, width, height,
        start, angle);
    if(first)
    {
     addFirst(cmd);
     if(RenderFlags.mode == 0){
     	return;
     }
    }

    addLast(cmd);
  }

  public void addDrawArc(boolean first,float x, float y, float width, float height, float start,
      float angle) {
    final DrawArcCommand cmd = new DrawArcCommand(this, x, y, width, height,
        start, angle);
    if(first)
    {
     addFirst(cmd);
     if(RenderFlags.mode == 0){
     	return;
     }
    }
    addLast(cmd);
  }

  public void addText(boolean first, String text, float x, float y) {
    final TextCommand textCommand = new TextCommand(this, text, x, y);

    if(first)
    {
     addFirst(textCommand);
     if(RenderFlags.mode == 0){
     	return;
     }
    }

    addLast(textCommand);
  }

  /**
   * Variant that also hands a clip shape to the text command; placement is unchanged.
   */
  public void addText(boolean first, String text, float x, float y, Shape clipShape) {
    final TextCommand textCommand = new TextCommand(this,text, x, y,
        clipShape);

    if(first)
    {
     addFirst(textCommand);
     if(RenderFlags.mode == 0){
     	return;
     }
    }

    addLast(textCommand);
  }

  /**
   * Builds an outline-text command rather than a plain text command, with the same placement rule.
   */
  public void addOutline(boolean first, String text, float x, float y) {
    final OutlineTextCommand textCommand = new OutlineTextCommand(this, text, x,
        y);
    if(first)
    {
     addFirst(textCommand);
     if(RenderFlags.mode == 0){
     	return;
     }
    }

    addLast(textCommand);
  }

  public void addLine(boolean first, float x1, float y1, float x2, float y2) {
    final LineCommand lineCommand = new LineCommand(this, x1, y1, x2, y2);
    if(first)
    {
     addFirst(lineCommand);
     if(RenderFlags.mode == 0){
     	return;
     }
    }
    addLast(lineCommand);
  }

  /**
   * Synchronized on the list, so two draw calls never overlap; an empty list returns at once.
   * RenderFlags.mode is read once at entry, and when it is nonzero only the first command is drawn
   * before the loop stops.
   */
  public synchronized void draw(Graphics2D graphics2D) {
    int flagger=RenderFlags.mode;
    if (isEmpty()) {
      return;
    }

    for (Iterator i = iterator(); i.hasNext();) {
      DrawCommand drawCommand = (DrawCommand) i.next();
      drawCommand.draw(graphics2D);
      if(flagger!=0)
      	break;
    }
  }

}
