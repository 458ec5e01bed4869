/*
 * Creates a surface token as a child of any entity. If no type is supplied, it first asks the user
 * for one in a search view listing the types registered for SurfaceToken. It returns null when no
 * type is picked or when creation fails, and only the failure case shows a message.
 */
package com.dalmedex.system.surfacetokens.utilities;

import com.dalmedex.icebox.icecore.aspects.utilities.NodeAspectUtilities;
import com.dalmedex.icebox.icecore.entity.IceEntity;
import com.dalmedex.system.surfacetokens.entities.SurfaceToken;

import javax.swing.JOptionPane;

import net.dirtt.icebox.IceBoxApp;
import net.dirtt.icelib.main.TypeObject;
import net.dirtt.icelib.ui.dataEditor.searchview.ConcreteTypeSearchView;
import net.dirtt.icelib.ui.dataEditor.searchview.SearchView;
import net.dalmedex.icebox.utilities.IDPool;
import net.dalmedex.icebox.utilities.SolutionUtilities;

public class SurfaceTokenUtilities {
	public static SurfaceToken createAndAddSurfaceToken(IceEntity parent, TypeObject type)
	{
		// No type given: let the user pick one
		if (type == null)
		{
			ConcreteTypeSearchView typeSearchView = new ConcreteTypeSearchView(SolutionUtilities.getTypesForClass(SurfaceToken.class));
			SearchView.showView(typeSearchView, "Select Type for the Surface Token: ", "*", IceBoxApp.getAAppFrame());
			type = typeSearchView.getTypePicked();
		}
		SurfaceToken returnNode = null;
		// A null type at this point means the user closed the search view without a choice. In
		// that case null is returned without any error dialog.
		if (type != null)
		{
			// The new node's id is a fresh number from the shared IDPool, turned into a string.
			// The type id is passed for both type arguments.
			returnNode = NodeAspectUtilities.createTypeableEntityAndAdd(parent, "" + IDPool.getIDPool().getUniqueId(), type.getId(),type.getId());
			if (returnNode == null)
			{
				// This dialog only informs the user. The method still returns null, so callers
				// such as AddCutoutChildAction must check for it.
				JOptionPane.showMessageDialog(IceBoxApp.getAAppFrame(), "Surface Token could not be created. Check that the type selected \nis a valid Surface Token type (" + type.getId() + ").");
			}
		}
		return returnNode;
	}
}
