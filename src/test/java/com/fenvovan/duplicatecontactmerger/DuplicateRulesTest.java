/*
 * Checks ContactBackup's duplicate rules against small hand-built contact lists. Each test asserts
 * the filtered contacts as ids, in order, and also the matching count, so a filter and its count
 * method must always agree on the same input. One helper builds ContactDetailModel objects from
 * plain strings. Another reduces a result to its ids so the assertions compare both membership and
 * order.
 */
package com.fenvovan.duplicatecontactmerger;

import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactDetailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactEmailModel;
import com.fenvovan.duplicatecontactmerger.datalayers.model.ContactNumberModel;
import com.fenvovan.duplicatecontactmerger.utils.AppConstants;
import com.fenvovan.duplicatecontactmerger.utils.ContactBackup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The five rules the Manage counts and the duplicate lists rest on, on small made lists.
 */
@RunWith(RobolectricTestRunner.class)
public class DuplicateRulesTest {
    private final ContactBackup finder = new ContactBackup();

    /**
     * Builds a contact whose numbers and emails keep the order given, which matters because
     * several rules look only at the first entry. Emails are varargs, so leaving them out gives an
     * empty email list rather than none.
     */
    private static ContactDetailModel contact(String id, String name, List<String> numbers, String... emails) {
        ContactDetailModel model = new ContactDetailModel();
        model.setContactId(id);
        model.setContactName(name);
        ArrayList<ContactNumberModel> numberModels = new ArrayList<>();
        for (String number : numbers) {
            ContactNumberModel numberModel = new ContactNumberModel();
            numberModel.setContactNumber(number);
            numberModels.add(numberModel);
        }
        model.setLstContactNumberDatas(numberModels);
        ArrayList<ContactEmailModel> emailModels = new ArrayList<>();
        for (String email : emails) {
            ContactEmailModel emailModel = new ContactEmailModel();
            emailModel.setEmailValue(email);
            emailModels.add(emailModel);
        }
        model.setLstEmailDatas(emailModels);
        return model;
    }

    /**
     * Keeps the order the finder returned, so a rule that reorders or repeats contacts fails the
     * list assertions.
     */
    private static List<String> ids(List<ContactDetailModel> contacts) {
        List<String> ids = new ArrayList<>();
        for (ContactDetailModel contact : contacts) {
            ids.add(contact.getContactId());
        }
        return ids;
    }

    @Test
    public void numberInsideAContactMatchesOnlyWithTheCountryCodePrefix() {
        // countryCode is static shared state that the prefix rule reads, so it is set here rather
        // than relying on another test or launch having set it.
        AppConstants.countryCode = "+91";
        ArrayList<ContactDetailModel> contacts = new ArrayList<>(Arrays.asList(
                contact("1", "A", Arrays.asList("+919800000001", "9800000001")),
                contact("2", "B", Arrays.asList("9800000002", "+919800000002")),
                contact("3", "C", Arrays.asList("+449800000003", "9800000003")),
                contact("4", "D", Arrays.asList("+919800000004")),
                contact("5", "E", Arrays.asList("9800000005", "9800000006")),
                contact("6", "Aarav Iyer", Arrays.asList("9000000011")),
                contact("7", "Bina Iyer", Arrays.asList("+919000000011", "9000000012")),
                contact("8", "Chetan Iyer", Arrays.asList("+919000000013", "9000000013"))));
        // Traced: contact 1 holds 9800000001 both bare and with +91, so it matches; 2 is the same
        // pair in reverse order; 3 pairs it with +44, so it does not match; 4 and 5 have no pair;
        // 6 and 7 share 9000000011, but across two contacts, so neither counts; 8 matches. The
        // filter takes null as its first argument here.
        assertEquals(Arrays.asList("1", "2", "8"), ids(finder.filterSharedNumberContacts(null, contacts)));
        assertEquals(3, finder.countSharedNumberContacts(contacts));
    }

    @Test
    public void sameNameAndNumberComparesNamesInAnyCaseAndOnlyTheFirstNumber() {
        ArrayList<ContactDetailModel> contacts = new ArrayList<>(Arrays.asList(
                contact("1", "Ann", Arrays.asList("111")),
                contact("2", "ANN", Arrays.asList("111", "222")),
                contact("3", "Bob", Arrays.asList("333", "444")),
                contact("4", "Bob", Arrays.asList("444", "333"))));
        // 1 and 2 have names equal ignoring case and the same first number, 111. 3 and 4 hold the
        // same two numbers, but their first numbers are 333 and 444, so they are left out.
        assertEquals(Arrays.asList("1", "2"), ids(finder.filterSameNameAndNumber(contacts)));
        assertEquals(2, finder.countSameNameAndNumber(contacts));
    }

    @Test
    public void duplicateNamesIgnoreCase() {
        ArrayList<ContactDetailModel> contacts = new ArrayList<>(Arrays.asList(
                contact("1", "Ann", Arrays.asList("1")), contact("2", "ann", Arrays.asList("2")),
                contact("3", "Anna", Arrays.asList("3"))));
        // "Ann" and "ann" match, while "Anna" only shares a prefix and is excluded.
        assertEquals(Arrays.asList("1", "2"), ids(finder.filterDuplicateNames(contacts)));
        assertEquals(2, finder.countDuplicateNames(contacts));
    }

    @Test
    public void sharedNumberCountsOnlyBetweenDifferentNames() {
        ArrayList<ContactDetailModel> contacts = new ArrayList<>(Arrays.asList(
                contact("1", "Ann", Arrays.asList("111")),
                contact("2", "ann", Arrays.asList("111")),
                contact("3", "Bob", Arrays.asList("222", "333")),
                contact("4", "Cy", Arrays.asList("333"))));
        // 1 and 2 share 111, but their names are equal ignoring case, so they are not a conflict.
        // 3 and 4 share 333, which is 3's second number, so this rule compares every number, not
        // just the first.
        assertEquals(Arrays.asList("3", "4"), ids(finder.filterNumberConflicts(contacts)));
        assertEquals(2, finder.countNumberConflicts(contacts));
    }

    @Test
    public void duplicateEmailsCompareOnlyTheFirstEmailInAnyCase() {
        ArrayList<ContactDetailModel> contacts = new ArrayList<>(Arrays.asList(
                contact("1", "A", Arrays.asList("1"), "x@example.com"),
                contact("2", "B", Arrays.asList("2"), "X@Example.com"),
                contact("3", "C", Arrays.asList("3"), "y@example.com", "z@example.com"),
                contact("4", "D", Arrays.asList("4"), "z@example.com"),
                contact("5", "E", Arrays.asList("5"))));
        assertEquals(Arrays.asList("1", "2"), ids(finder.filterDuplicateEmails(contacts)));
        assertEquals(2, finder.countDuplicateEmails(contacts));
    }
}
