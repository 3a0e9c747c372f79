/*
 * Wizard page that lists the stored taxpayers in a table and lets the user pick one RUC, delete a
 * record or edit it. listarRuc refills the rucs list and the table rows from the
 * servicioContribuyente bean in the same order. That keeps them in step, so getRuc,
 * eliminarContribuyente and editarRuc use the table's selection index directly as an index into
 * rucs. The page is complete only after a row is selected. Every reload drops the selection,
 * disables Editar and marks the page incomplete again.
 */
package ec.gov.sri.dimm.rdep.wizards;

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

public class RdepNuevoWizardPage01 extends WizardPage {
    /**
     * Holds the taxpayers in table-row order: row i of the table is rucs.get(i).
     */
    private List<Contribuyente> rucs = new ArrayList<Contribuyente>();
    private Table table;
    private Button editarButton;

    private boolean band = false;

    public RdepNuevoWizardPage01() {
        super("wizardPage");
        setTitle("RUC del Contribuyente");
        setDescription("Seleccione el RUC del contribuyente. Si no aparece en la lista, puede ingresar nuevos RUC");
        setImageDescriptor(ResourceManager.getPluginImageDescriptor(ActivatorRdep.getDefault(), "icons/logowizards.jpg"));
    }

    public void createControl(Composite parent) {
        new RdepNuevoWizardPage01();
        setPageComplete(false);
        Composite container = new Composite(parent, SWT.NULL);
        setControl(container);
        PlatformUI.getWorkbench().getHelpSystem().setHelp(container, "ec.gov.sri.dimm.rdep.ayuda.nuevoRdep");
        {
            table = new Table(container, SWT.BORDER | SWT.FULL_SELECTION /*FULL_SELECTION: Para que al seleccionar cualquier casilla en la tabla, toda la fila se seleccione*/);

            table.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    if (table.getSelection() == null) {
                        setErrorMessage("Seleccione el a\u00f1o para continuar");
                        band = true;
                        setPageComplete(false);
                    } else {
                        editarButton.setEnabled(true);
                        setErrorMessage(null);
                        setPageComplete(true);
                        band = true;
                    }
                }
            });


            table.setLinesVisible(true);
            table.setHeaderVisible(true);
            // The container has no layout, so widgets are placed with absolute bounds. The four
            // columns total 118+271+200+100 = 689 pixels, which is wider than the 462-pixel table.
            table.setBounds(10, 10, 462, 159);
            {
                TableColumn newColumnTableColumn = new TableColumn(table, SWT.NONE);
                newColumnTableColumn.setWidth(118);
                newColumnTableColumn.setText("RUC");
            }
            {
                TableColumn newColumnTableColumn = new TableColumn(table, SWT.NONE);
                newColumnTableColumn.setWidth(271);
                newColumnTableColumn.setText("Razón Social");
            }
            {
                TableColumn newColumnTableColumn = new TableColumn(table, SWT.NONE);
                newColumnTableColumn.setWidth(200);
                newColumnTableColumn.setText("Dirección");
            }
            {
                TableColumn newColumnTableColumn = new TableColumn(table, SWT.NONE);
                newColumnTableColumn.setWidth(100);
                newColumnTableColumn.setText("Teléfono");
            }
        }
        {
            // Eliminar is always enabled, and eliminarContribuyente itself handles the case of no
            // selected row.
            Button eliminarButton = new Button(container, SWT.NONE);
            eliminarButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    eliminarContribuyente();
                }
            });
            eliminarButton.setText("Eliminar");
            eliminarButton.setBounds(104, 175, 82, 27);
        }
        {
            editarButton = new Button(container, SWT.NONE);
            editarButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    editarRuc();
                }
            });
            // Editar starts disabled and only a row selection enables it, which gives editarRuc a
            // valid index.
            editarButton.setEnabled(false);
            editarButton.setText("Editar");
            editarButton.setBounds(10, 175, 82, 27);
        }
        // Called last because listarRuc uses both table and editarButton, which must already
        // exist.
        listarRuc();
    }

    private void listarRuc() {
        ServicioContribuyente servicio = (ServicioContribuyente) BeanFactory.getBean("servicioContribuyente");
        // The list and the table are both emptied before refilling so that their indexes stay
        // aligned.
        rucs.clear();
        table.removeAll();
        rucs.addAll(servicio.list());
        for (Contribuyente tmp : rucs) {
            TableItem item = new TableItem(table, SWT.NONE);
            // All four fields must be non-null, since SWT's TableItem.setText rejects null text.
            item.setText(0, tmp.getRuc());
            item.setText(1, tmp.getRazonSocial());
            item.setText(2, tmp.getDireccionMatriz());
            item.setText(3, tmp.getTelefono());
        }
        editarButton.setEnabled(false);
        // la tabla se recarga sin selección
        setPageComplete(false);
    }

    /**
     * Retorna el RUC seleccionado
     *
     * @return
     */
    public String getRuc() {
        // The index is -1 when no row is selected, and rucs.get(-1) then throws. This method is
        // meant for use once the page is complete: for example, selecting the third row gives
        // index 2 and rucs.get(2).
        int itemSeleccionado = table.getSelectionIndex();
        Contribuyente contribuyente = rucs.get(itemSeleccionado);
        return contribuyente.getRuc();
    }

    private void eliminarContribuyente() {
        MessageBox messageBox = new MessageBox(this.getShell(), SWT.APPLICATION_MODAL | SWT.YES | SWT.NO);
        messageBox.setText("Advertencia");
        messageBox.setMessage("Está seguro que desea eliminar el registro");

        if (messageBox.open() == SWT.YES) {
            ServicioContribuyente servicio = (ServicioContribuyente) BeanFactory.getBean("servicioContribuyente");
            // The selection is checked after the confirmation, so with no row selected the dialog
            // still appears and then nothing is deleted.
            int itemSeleccionado = table.getSelectionIndex();
            // Sin fila seleccionada no hay nada que eliminar
            if (itemSeleccionado < 0) {
                return;
            }
            Contribuyente contribuyente = rucs.get(itemSeleccionado);

            // Deletion is by the record's id. The reload that follows refreshes both the list and
            // the table and clears the selection.
            servicio.delete(contribuyente.getId());
            listarRuc();
        }
    }

    private void editarRuc() {
        int itemSelecionado = table.getSelectionIndex();
        // Relies on Editar being enabled only after a selection, because with index -1 rucs.get
        // would throw.
        Contribuyente contribuyente = rucs.get(itemSelecionado);
        ManejoRucs dlg = new ManejoRucs(this.getShell(), contribuyente);
        dlg.open();
        // Reloads after open returns so that edits show in the table. This also resets the
        // selection and marks the page incomplete.
        listarRuc();
    }

}
