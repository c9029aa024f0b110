/*
 * Location lookup dialog over three-column result rows; it supplies its service path to the
 * multi-column base and builds each list entry from a row.
 */
package ar.gov.drabevik.componentes.client.ui;

import com.google.gwt.user.client.ui.HasText;

public class ListadoUbicacionesStockDialog extends FindMatchesDialogMultiple{

    private static final String URL_PROXY="ui_drabevik/ProxyListadoUbicacionesStockDialog";

    public ListadoUbicacionesStockDialog(String[] parametros, HasText toFill) {
        super(URL_PROXY,parametros,toFill);
    }

    public ListadoUbicacionesStockDialog(String[] parametros, HasText toFill, String titulo, boolean mostrar) {
        super(URL_PROXY,parametros,toFill,titulo,mostrar);
    }

    @Override
    protected void llenar_list_box(String[][] res_consulta) {
        for(int i=0;i<res_consulta.length;i++){
            // Each row needs three columns: the row {"A1","X","5"} shows as "A1 - X - 5" and
            // passes "A1 - 5" as the second addItem argument, leaving out the middle column.
            matches.addItem(res_consulta[i][0]+" - "+res_consulta[i][1]+" - "+res_consulta[i][2],res_consulta[i][0]+" - "+res_consulta[i][2]);
        }
    }
}
