/*
 * Wizard page listing the taxpayers returned by the servicioContribuyente bean in a two-column
 * table (RUC, business name), so one can be chosen, created, edited or deleted. The rucs list
 * holds the same entries in the same order as the table rows, so a table selection index is used
 * directly as an index into rucs. Every change goes through listarRuc, which reloads both from the
 * service, clears the selection, disables Editar and marks the page incomplete. A row must then be
 * selected again before the page can complete.
 */
package ec.gov.sri.dimm.rdep.v01.wizards.importar;

import com.swtdesigner.ResourceManager;

import ec.gov.sri.dimm.principal.factory.BeanFactory;
import ec.gov.sri.dimm.principal.formas.ManejoRucs;
import ec.gov.sri.dimm.principal.persistencia.Contribuyente;
import ec.gov.sri.dimm.principal.servicios.ServicioContribuyente;
import ec.gov.sri.dimm.rdep.ActivatorRdep;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;

public class RdepImportWizardSeleccionRUC extends WizardPage {

    /**
     * Mirror of the table rows: index i here is row i of the table.
     */
    private List<Contribuyente> rucs = new ArrayList<Contribuyente>();

    private Table              table;

    private Button             editarButton;

    public RdepImportWizardSeleccionRUC() {
        super("wizardPage");
        setTitle("RUC del Contribuyente");
        setDescription("Seleccione el RUC del contribuyente. Si no aparece en la lista, puede ingresar nuevos RUC");
        setImageDescriptor(ResourceManager.getPluginImageDescriptor(ActivatorRdep.getDefault(), "icons/logowizards.jpg"));
    }

    @Override
    public void createControl(final Composite parent) {
        setPageComplete(false);
        Composite container = new Composite(parent, SWT.NULL);

        setControl(container);
        PlatformUI.getWorkbench().getHelpSystem()
                  .setHelp(container, "ec.gov.sri.dimm.rdep.ayuda.importarRdep");

        table = new Table(container, SWT.BORDER | SWT.FULL_SELECTION);
        // Selecting a row enables Editar and completes the page; Editar stays disabled until a row
        // is selected.
        table.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(final SelectionEvent e) {

                if (table.getSelectionCount() == 0) {
                    setErrorMessage("Seleccione el año para continuar");
                    setPageComplete(false);
                } else {
                    editarButton.setEnabled(true);
                    setErrorMessage(null);
                    setPageComplete(true);
                }
            }
        });
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        // The container has no layout, so the table and buttons are placed with fixed pixel
        // bounds.
        table.setBounds(10, 10, 462, 159);

        TableColumn newColumnTableColumn = new TableColumn(table, SWT.NONE);
        newColumnTableColumn.setWidth(100);
        newColumnTableColumn.setText("RUC");

        TableColumn newColumnTableColumn_1 = new TableColumn(table, SWT.NONE);
        newColumnTableColumn_1.setWidth(271);
        newColumnTableColumn_1.setText("Razón Social");

        Button btnAgregar = new Button(container, SWT.NONE);
        btnAgregar.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                manejarRUCs();

            }
        });
        btnAgregar.setText("Crear RUC");
        btnAgregar.setBounds(10, 175, 82, 23);

        Button eliminarButton = new Button(container, SWT.NONE);
        eliminarButton.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                eliminarContribuyente();
            }
        });

        eliminarButton.setText("Eliminar");
        eliminarButton.setBounds(186, 175, 82, 23);

        editarButton = new Button(container, SWT.NONE);
        editarButton.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(final SelectionEvent e) {
                editarRuc();
            }
        });
        editarButton.setEnabled(false);
        editarButton.setText("Editar");
        editarButton.setBounds(98, 175, 82, 23);

        // Must run after editarButton is created, because listarRuc disables it.
        listarRuc();
    }

    /**
     * Reloads after the ManejoRucs dialog closes, so any change it made shows in the table.
     */
    private void manejarRUCs() {
        ManejoRucs dlg = new ManejoRucs(getShell());
        dlg.open();
        listarRuc();
    }

    private void listarRuc() {
        ServicioContribuyente servicio = (ServicioContribuyente) BeanFactory.getBean("servicioContribuyente");
        // Clearing the list and the table together keeps their indexes aligned with the new
        // service result.
        rucs.clear();
        table.removeAll();
        rucs.addAll(servicio.list());
        for (Contribuyente tmp : rucs) {
            TableItem item = new TableItem(table, SWT.NONE);
            item.setText(0, tmp.getRuc());
            item.setText(1, tmp.getRazonSocial());
        }
        editarButton.setEnabled(false);
        setPageComplete(false);

    }

    /**
     * Requires a selected row. With none, the index is -1 and rucs.get throws
     * IndexOutOfBoundsException; getRazonSocial has the same precondition.
     */
    public String getRuc() {
        int itemSeleccionado = table.getSelectionIndex();
        Contribuyente contribuyente = rucs.get(itemSeleccionado);
        return contribuyente.getRuc();
    }

    public String getRazonSocial() {
        int itemSeleccionado = table.getSelectionIndex();
        Contribuyente contribuyente = rucs.get(itemSeleccionado);
        return contribuyente.getRazonSocial();
    }

    private void eliminarContribuyente() {
        MessageBox messageBox = new MessageBox(getShell(),
                                               SWT.APPLICATION_MODAL | SWT.YES | SWT.NO);
        messageBox.setText("Advertencia");
        messageBox.setMessage("Está seguro que desea eliminar el registro");
        if (messageBox.open() == SWT.YES) {
            ServicioContribuyente servicio = (ServicioContribuyente) BeanFactory.getBean("servicioContribuyente");
            // The selection is read only after the user confirms. Eliminar is always enabled, so
            // the guard below handles an empty selection.
            int itemSeleccionado = table.getSelectionIndex();
            // Nothing to delete when no row is selected
            if (itemSeleccionado < 0) {
                return;
            }
            Contribuyente contribuyente = rucs.get(itemSeleccionado);
            // Deletion is by the entity id, not by RUC, and the table is then rebuilt from the
            // service.
            servicio.delete(contribuyente.getId());
            listarRuc();
        }
    }

    private void editarRuc() {
        // No guard here: this relies on Editar being enabled only after a row is selected and
        // disabled again by every reload.
        int itemSelecionado = table.getSelectionIndex();
        Contribuyente contribuyente = rucs.get(itemSelecionado);
        ManejoRucs dlg = new ManejoRucs(getShell(), contribuyente);
        dlg.open();
        listarRuc();
    }
}
