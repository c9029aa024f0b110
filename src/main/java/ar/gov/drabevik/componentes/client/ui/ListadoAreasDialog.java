/*
 * Area lookup dialog: passes a fixed service path, relative to the module base URL, to the
 * single-column base, which fills the list and copies the chosen string into toFill.
 */
package ar.gov.drabevik.componentes.client.ui;

import com.google.gwt.user.client.ui.HasText;

public class ListadoAreasDialog extends FindMatchesDialogSimple{
    private static final String URL_PROXY="ui_drabevik/ProxyListadoAreasDialog";

    public ListadoAreasDialog(String[] parametros, HasText toFill) {
        super(URL_PROXY,parametros,toFill);
    }
    
    public ListadoAreasDialog(String[] parametros, HasText toFill, String titulo, boolean mostrar) {
        super(URL_PROXY,parametros,toFill,titulo,mostrar);
    }
    
}
