/*
 * User lookup dialog over three-column result rows; it supplies its service path to the
 * multi-column base and builds each list entry from a row.
 */
package ar.gov.drabevik.componentes.client.ui;

import com.google.gwt.user.client.ui.HasText;

public class ListadoUsuariosDialog extends FindMatchesDialogMultiple{
    private static final String URL_PROXY = "ui_drabevik/ProxyListadoUsuariosDialog";

    public ListadoUsuariosDialog(String[] parametros, HasText toFill) {
        super(URL_PROXY, parametros, toFill);
    }

    public ListadoUsuariosDialog(String[] parametros, HasText toFill, String titulo, boolean mostrar) {
        super(URL_PROXY, parametros, toFill, titulo, mostrar);
    }

    @Override
    protected void llenar_list_box(String[][] res_consulta) {
        for(int i=0;i<res_consulta.length;i++){
            // Each row needs three columns: the row {"42","X","Y"} shows as "X Y - 42", with
            // column 0, "42", as the second addItem argument.
            matches.addItem(res_consulta[i][1]+" "+res_consulta[i][2]+" - "+res_consulta[i][0], res_consulta[i][0]);
        }
    }
    
}
