/*
 * Lookup dialog that lists areas together with their descriptions; it gives the multi-column base
 * its own service path and turns each result row into one list entry.
 */
package ar.gov.drabevik.componentes.client.ui;

import com.google.gwt.user.client.ui.HasText;

public class ListadoAreasDescrDialog extends FindMatchesDialogMultiple{
    private static final String URL_PROXY="ui_drabevik/ProxyListadoAreasDescrDialog";

    public ListadoAreasDescrDialog(String[] parametros, HasText toFill) {
        super(URL_PROXY,parametros,toFill);
    }
    
    public ListadoAreasDescrDialog(String[] parametros, HasText toFill, String titulo, boolean mostrar) {
        super(URL_PROXY,parametros,toFill,titulo,mostrar);
    }

    @Override
    protected void llenar_list_box(String[][] res_consulta) {
        // Each row needs at least two columns: the row {"12","X"} becomes the entry "12 - X", with
        // "12" as the second addItem argument.
        for(int i=0;i<res_consulta.length;i++){
            matches.addItem(res_consulta[i][0]+" - "+res_consulta[i][1],res_consulta[i][0]);
        }
    }
    
}
