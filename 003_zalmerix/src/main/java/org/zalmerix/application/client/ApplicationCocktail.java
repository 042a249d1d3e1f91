package org.zalmerix.application.client;

import com.brimemex.eoapplication.EOApplication;
import com.brimemex.eocontrol.EOEditingContext;

import org.zalmerix.application.client.eof.EOExercice;
import org.zalmerix.fwkcktlgfcrecette.client.finder.FinderExercice;

/**
 * Base of the client applications.
 */
public class ApplicationCocktail extends EOApplication {

    private final ToolsCocktailEOF toolsCocktailEOF = new ToolsCocktailEOF();

    /**
     * The exercice en cours (see {@link FinderExercice#findExerciceEnCours}), or null.
     */
    public EOExercice getCurrentExercice() {
        return FinderExercice.findExerciceEnCours(new EOEditingContext());
    }

    public ToolsCocktailEOF getToolsCocktailEOF() {
        return toolsCocktailEOF;
    }
}
