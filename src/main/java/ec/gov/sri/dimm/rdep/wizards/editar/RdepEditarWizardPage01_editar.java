/*
 * Shows the stored forms in a three-column table (row number, name, modification date) and lets
 * the user select one or delete it after confirming. The formularios list is loaded from the form
 * service in the same order the rows are added. A row's selection index is therefore used directly
 * as the list index, both by getForularioSeleccionado and by deletion. The page stays incomplete
 * until a row is selected. A deletion resets it to incomplete and rebuilds the table from a fresh
 * list. getNextPage returns null, so this is the wizard's last page.
 */
package ec.gov.sri.dimm.rdep.wizards.editar;

import com.swtdesigner.ResourceManager;

import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.rdep.ActivatorRdep;
import ec.gov.sri.dimm.rdep.persistencia.RdepFormulario;
import ec.gov.sri.dimm.rdep.v01.servicios.RdepServicioFormulario;

import java.util.List;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

public class RdepEditarWizardPage01_editar extends WizardPage {
    private RdepServicioFormulario servicio = (RdepServicioFormulario) BeanFactory.getBean("servicioFormularioRdep");
    /**
     * Parallel to the table rows; stays null until createControl calls listarFormularios.
     */
    private List<RdepFormulario> formularios = null;    
    private Table table;
    private Button eliminarButton;

    public RdepEditarWizardPage01_editar() {
        super("wizardPage");

        setTitle("Listado de Anexos Existentes");
        setDescription("Seleccione un anexo para continuar");
        setImageDescriptor(ResourceManager.getPluginImageDescriptor(ActivatorRdep.getDefault(),"icons/logowizards.jpg"));//$NON-NLS-1$
    }

    public void createControl(Composite parent) {
        // Starting incomplete keeps Finish disabled until a row is chosen.
        setPageComplete(false);
        Composite container = new Composite(parent, SWT.NONE);
        final GridLayout gridLayout = new GridLayout();
        container.setLayout(gridLayout);

        setControl(container);

        PlatformUI.getWorkbench().getHelpSystem().setHelp(container, "ec.gov.sri.dimm.rdep.ayuda.editarRdep");
        
        

        table = new Table(container, SWT.BORDER | SWT.FULL_SELECTION);
        table.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                    // Rows filled by listarFormularios always carry a number in column 0, so the
                    // disable branch is reached only for a row whose first cell is empty.
                    String identSelecionado = "";
                    
                    int itemSelec = table.getSelectionIndex(); 
                    identSelecionado = table.getItem(itemSelec).getText(0);
                    
                    if (!"".equalsIgnoreCase(identSelecionado)) {
                        eliminarButton.setEnabled(true);
                        seleccionarFormulario();
                    } else {
                        eliminarButton.setEnabled(false);
                    }                   
            }
        });
        table.setLinesVisible(true);
        table.setHeaderVisible(true);        
        GridData gd_table = new GridData(SWT.FILL, SWT.TOP, true, false);        
        // A fixed height of 132 pixels is used because the table does not grab vertical space.
        gd_table.heightHint = 132;
        table.setLayoutData(gd_table);

        final TableColumn newColumnTableColumn = new TableColumn(table,
                        SWT.NONE);
        newColumnTableColumn.setWidth(21);
        newColumnTableColumn.setText("Nro.");

        final TableColumn newColumnTableColumn_1 = new TableColumn(table,
                        SWT.NONE);
        newColumnTableColumn_1.setWidth(400);
        newColumnTableColumn_1.setText("Nombre");

        final TableColumn newColumnTableColumn_2 = new TableColumn(table,
                        SWT.NONE);
        newColumnTableColumn_2.setWidth(150);
        newColumnTableColumn_2.setText("Fecha de Modificación");

        eliminarButton = new Button(container, SWT.NONE);
        eliminarButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                eliminarFormulario();
            }
        });
        // The button starts disabled because no row is selected yet.
        eliminarButton.setEnabled(false);
        eliminarButton.setText("Eliminar");

        // Runs after the table and button exist, because it adds TableItems to the table.
        listarFormularios();

    }    

    private void listarFormularios() {

        // This replaces the list on every call, so the table must be empty beforehand or rows
        // would duplicate and indices would drift from the list.
        formularios = servicio.list();
        TableItem titem;
        
        // Numbering starts at 1, so three stored forms show as 1, 2 and 3.
        int idx = 1;

        for (RdepFormulario item : formularios) {
            titem = new TableItem(table, SWT.NONE);
            titem.setText(0, String.valueOf(idx));
            titem.setText(1, item.getNombre());
            titem.setText(2, item.getFecha());
            idx++;
        }
    }

    private void seleccionarFormulario() {

        // Called only from the row selection listener; the else branch clears any earlier error
        // and marks the page complete, which enables Finish.
        if (table.getSelection() == null) {
            setErrorMessage("Seleccione el año para continuar");
            setPageComplete(false);
        } else {
            setErrorMessage(null);
            setPageComplete(true);
        }
    }

    public IWizardPage getNextPage() {
        // Null means there is no following page, so Next stays disabled and only Finish proceeds.
        return null;
    }

    public RdepFormulario getForularioSeleccionado() {
        // Precondition: a row is selected; with none selected the index is -1 and the list lookup
        // throws.
        int idx = table.getSelectionIndex();
        return formularios.get(idx);
    }

    private void eliminarFormulario() {

        MessageBox messageBox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.YES | SWT.NO);
        messageBox.setText("Advertencia"); //$NON-NLS-1$
        messageBox.setMessage("Está seguro que desea eliminar el archivo");        

        // Any answer other than Yes leaves the table and storage unchanged.
        if(messageBox.open() != SWT.YES){
            return;
        }
                
        int itemSeleccionado = table.getSelectionIndex(); 
        RdepFormulario form = formularios.get(itemSeleccionado);
        // The form is deleted by its id through the service, and the table is then cleared and
        // reloaded so the row indices match the new list again.
        servicio.delete(form.getId());
        table.removeAll();
        // la tabla se recarga sin selección
        eliminarButton.setEnabled(false);
        // No row remains selected after the reload, so Finish is disabled again until the user
        // picks one.
        setPageComplete(false);
        
        listarFormularios();
    }
}
