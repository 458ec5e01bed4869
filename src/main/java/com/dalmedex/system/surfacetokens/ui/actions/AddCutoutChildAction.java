/*
 * Adds a new child surface token under an existing token when the menu action fires. The work is
 * wrapped in a Command on the parent's solution. Its doAction creates the child through
 * SurfaceTokenUtilities, gives it the parent's surface info id, and marks both tokens modified. It
 * then re-solves the solution and fires model events. The command is not run directly: a task
 * placed on the ICE event queue schedules it on the ICE console.
 */
package com.dalmedex.system.surfacetokens.ui.actions;

import com.dalmedex.system.surfacetokens.entities.SurfaceToken;
import com.dalmedex.system.surfacetokens.utilities.SurfaceTokenUtilities;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.dirtt.icebox.canvas2d.ICEEventQueue;
import net.dirtt.icebox.canvas2d.IceQueueExecutable;
import net.dirtt.icelib.main.commandmodules.Command;
import net.dirtt.icelib.main.commandmodules.CommandModule;
import net.dirtt.icelib.main.commandmodules.exception.CommandException;

public class AddCutoutChildAction extends AbstractAction
{

	SurfaceToken parent;
	
	public AddCutoutChildAction(SurfaceToken parent)
	{
		super("Add Cutout (for multiple cutouts in this option)");
		this.parent = parent;
	}
	@Override
	public void actionPerformed(ActionEvent e)
	{
		Command command = new Command(parent.getSolution(), true)
		{
			@Override
			protected boolean doAction() throws CommandException
			{
				
				// A null type makes the utility ask the user to pick one. A cancelled pick or a
				// failed creation yields null, so doAction returns false and changes nothing.
				SurfaceToken cutout = SurfaceTokenUtilities.createAndAddSurfaceToken(parent,null);
				
				if (cutout != null)
				{
					cutout.initializeSurfaceInfoId(parent.getSurfaceInfo().getId());
					
					parent.setModified(true);
					cutout.setModified(true);
					// The solve runs before the model events fire, so listeners are notified only
					// after the new child has been solved into the model.
					getSolution().solve();
					getSolution().fireModelEvents();
						
					return true;
				}
				return false;
			}
		};
		ICEEventQueue.scheduleEvent(new IceQueueExecutable("AddCutoutChildAction"){@Override
			public void executeTask()
			{
				command.scheduleExecute(CommandModule.getIceConsole());
			}});
	}
}
