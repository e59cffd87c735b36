/*
 * Holds the settings for one configurable view (name, title, texts, priority, enabled, compact and
 * expanded flags, size) and builds a Swing component for it. createView picks the expanded,
 * compact or default view class, and each receives this config and the owning ViewContainer. The
 * other methods are plain accessors.
 */
package com.brabeza.ui;

import javax.swing.JComponent;

public class ViewConfig
{
	private String name = null;
	private int index = 0;
	private Integer priority = null;
	private String title = null;
	private String description = null;
	private String tooltip = null;
	private String label = null;
	private String hint = null;
	private boolean enabled = false;
	private boolean compact = false;
	private boolean expanded = false;
	/**
	 * Public, so callers can also change it directly without going through setSize.
	 */
	public int size = 0;
	private ViewContainer owner = null;
	
	public ViewConfig(ViewContainer argConfig)
	{
		owner = argConfig;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean argEnabled)
	{
		this.enabled = argEnabled;
	}
	
	public void setExpanded(boolean argValue)
	{
		expanded = argValue;
	}
	
	public void setCompact(boolean argValue)
	{
		compact = argValue;
	}
	
	public String getLabel()
	{
		return label;
	}

	public void setLabel(String argLabel)
	{
		this.label = argLabel;
	}

	public String getTooltip()
	{
		return tooltip;
	}

	public void setTooltip(String argTooltip)
	{
		this.tooltip = argTooltip;
	}
	
        public int getSize()
        {
           return size;
        }

        public void setSize(int argSize)
        {
           size = argSize;
        }
        
	public String getHint()
	{
		return hint;
	}

	public void setHint(String argHint)
	{
		this.hint = argHint;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String argDescription)
	{
		this.description = argDescription;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String argName)
	{
		this.name = argName;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String argTitle)
	{
		this.title = argTitle;
	}

	public void setIndex(int argIndex)
	{
		index = argIndex;
	}

	public Integer getPriority()
	{
		return priority;
	}

	public void setPriority(Integer argPriority)
	{
		this.priority = argPriority;
	}
	
	/**
	 * Views are tried in order: expanded, then compact, then default. When
	 * ViewContainer.fallThrough is false, the first matching flag decides. When it is true,
	 * earlier views are built and discarded and the default is always returned. For example,
	 * expanded=true with fallThrough=false returns ExpandedConfigView, while the same with
	 * fallThrough=true returns DefaultConfigView.
	 */
	public JComponent createView()
	{
		// Read once, so the flag's value at entry governs the whole call.
		boolean fallThrough = ViewContainer.fallThrough;
		// decide on the view type
		ConfigView view;
		if (expanded)
		{
			// expanded view
			view = new ExpandedConfigView(this, owner);
			if (!fallThrough)
			{
				return view;
			}
		}
		if (compact)
		{
			view = new CompactConfigView(this, owner);
			if (!fallThrough)
			{
				return view;
			}
		}
		view = new DefaultConfigView(this, owner);
		return view;
	}
}
